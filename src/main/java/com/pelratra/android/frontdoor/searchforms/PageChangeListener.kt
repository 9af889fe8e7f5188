package com.pelratra.android.frontdoor.searchforms

import com.pelratra.android.streamingsearch.params.SearchPageType

/** Told when the user picks a search form's tab. */
fun interface PageChangeListener {
    fun onPageSelected(newPageType: SearchPageType)
}
