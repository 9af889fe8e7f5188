package com.pelratra.android.core.vestigo.service

/**
 * The id of the search the user is looking at, set by the search services on each new search;
 * the tracking events sent after it carry it.
 */
class VestigoSearchIdHolder {
    @Volatile
    var searchId: String? = null
        private set

    fun newSearchId(searchId: String?) {
        this.searchId = searchId
    }
}
