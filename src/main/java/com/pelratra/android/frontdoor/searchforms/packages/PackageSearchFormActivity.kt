package com.pelratra.android.frontdoor.searchforms.packages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.search.packages.linking.PackageIntentsFactory
import com.pelratra.android.search.packages.model.StreamingPackageSearchRequest
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams

/**
 * The screen of the package search form; the front door's nearest airport, when known, is its origin. The form's own fields are not in the build yet: the screen names the
 * search it is for, and a link's search that can't run as it is (PackageIntentsFactory): why, then its places, start and nights.
 */
class PackageSearchFormActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, resources.getDimensionPixelSize(R.dimen.gap_base), 0, 0)
            addView(TextView(context).apply { setText(FrontDoorVertical.PACKAGES.searchHintResId) })
            intent.getStringExtra(FrontDoorHelper.EXTRA_VALIDATION_ERROR_MESSAGE)?.let { error -> addView(TextView(context).apply { text = error }) }
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra(PackageIntentsFactory.EXTRA_PACKAGE_REQUEST) as? StreamingPackageSearchRequest)?.let { request ->
                addView(TextView(context).apply {
                    text = getString(R.string.PACKAGE_SEARCH_FORM_LINK_SEARCH, request.origin, request.destination.orEmpty(), request.referenceStartDate, request.flexOption.nights)
                })
            }
        })
    }

    companion object {
        const val EXTRA_ORIGIN = "PackageSearchFormActivity.EXTRA_ORIGIN"

        fun createIntentForFrontDoor(context: Context, origin: PackageSearchOriginParams?): Intent = Intent(context, PackageSearchFormActivity::class.java)
            .putExtra(EXTRA_ORIGIN, origin)
    }
}
