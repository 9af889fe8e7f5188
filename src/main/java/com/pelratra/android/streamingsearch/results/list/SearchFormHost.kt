package com.pelratra.android.streamingsearch.results.list

/** A results screen that can show its search form again (to change the search). */
interface SearchFormHost {
    fun goToSearchForm(animate: Boolean)
}
