package com.pelratra.android.frontdoor.searchforms.car

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical

/**
 * The screen of the car search form. The form's own fields are not in the build yet: the screen names the
 * search it is for.
 */
class CarSearchFormActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(FrontDoorVertical.CARS.searchHintResId)
            setPadding(0, resources.getDimensionPixelSize(R.dimen.gap_base), 0, 0)
        })
    }

    companion object {
        fun createIntentForFrontDoor(context: Context): Intent = Intent(context, CarSearchFormActivity::class.java)
    }
}
