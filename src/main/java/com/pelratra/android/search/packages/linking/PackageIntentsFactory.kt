package com.pelratra.android.search.packages.linking

import android.content.Context
import android.content.Intent
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormContext
import com.pelratra.android.search.packages.model.StreamingPackageSearchRequest
import com.pelratra.android.streamingsearch.params.FrontDoorHelper

/**
 * Builds the intents that open the package screens from outside them, such as from a deep link.
 */
class PackageIntentsFactory {

    /** The package search form with [request] that can't run as it is, and the reason why. */
    fun newIntentToPackagesSearchForm(context: Context, request: StreamingPackageSearchRequest, validationError: String): Intent =
        FrontDoorHelper.getPackageSearchFormIntent(context, PackageSearchFormContext.None, validationError)
            .putExtra(EXTRA_PACKAGE_REQUEST, request)

    companion object {
        const val EXTRA_PACKAGE_REQUEST = "PackageIntentsFactory.EXTRA_PACKAGE_REQUEST"
    }
}
