package com.pelratra.android.search.common.freemiumbanner

import searchresults.SearchResultItem

/** The row inviting the user to save searches and get price alerts. */
object FreemiumBanner : SearchResultItem

object FreemiumBannerUtils {

    /** Adds the banner first in the list when [adOnTop], else last. */
    @JvmStatic
    fun addFreemiumBanner(dataObjects: MutableList<SearchResultItem>, adOnTop: Boolean) {
        if (adOnTop) dataObjects.add(0, FreemiumBanner) else dataObjects.add(FreemiumBanner)
    }
}
