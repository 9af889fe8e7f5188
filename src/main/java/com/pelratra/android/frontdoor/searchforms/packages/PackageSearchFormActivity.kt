package com.pelratra.android.frontdoor.searchforms.packages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams

/**
 * The screen of the package search form; the front door's nearest airport, when known, is its origin. The form's own fields are not in the build yet: the screen names the
 * search it is for.
 */
class PackageSearchFormActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(FrontDoorVertical.PACKAGES.searchHintResId)
            setPadding(0, resources.getDimensionPixelSize(R.dimen.gap_base), 0, 0)
        })
    }

    companion object {
        const val EXTRA_ORIGIN = "PackageSearchFormActivity.EXTRA_ORIGIN"

        fun createIntentForFrontDoor(context: Context, origin: PackageSearchOriginParams?): Intent = Intent(context, PackageSearchFormActivity::class.java)
            .putExtra(EXTRA_ORIGIN, origin)
    }
}
