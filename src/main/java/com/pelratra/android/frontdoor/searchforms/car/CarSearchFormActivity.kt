package com.pelratra.android.frontdoor.searchforms.car

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The screen of the car search form, opened with the form's context (FrontDoorHelper's extra; the front
 * door's own form when none is given): its search opens the car results.
 */
class CarSearchFormActivity : AppCompatActivity() {

    private val viewModel: CarSearchFormViewModel by viewModel()
    private val formHost = CarSearchFormHost(this) { viewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        viewModel.updateContext(
            IntentCompat.getParcelableExtra(intent, FrontDoorHelper.EXTRA_CAR_FORM_CONTEXT, CarSearchFormContext::class.java)
                ?: CarSearchFormContext.FrontDoor
        )
        formHost.show(container, this, this, null)
    }

    companion object {
        fun createIntentForFrontDoor(context: Context): Intent = Intent(context, CarSearchFormActivity::class.java)
    }
}
