/*
 * Declares the callbacks a car search results list reports through: search start, failure and
 * state broadcasts, save and unsave outcomes, trip selection, saved-event counts, and the filter
 * button's offset and visibility.
 */
package com.pelratra.android.streamingsearch.results.list.car

interface CarSearchResultsCallback {
    fun refreshFiltersFab(offset: Int)
    fun onSearchFailed()
    fun onSearchUpdateStarted()
    fun onSaveResultError()
    fun onSearchStateBroadcast()
    val filterCardOffset: Int
    fun setFiltersFabVisible(visible: Boolean)
    fun onUnsaveResultError()
    fun onTripToSaveResultSelected(resultPosition: Int)
    fun onSaveResultCancelled(resultPosition: Int)
    fun setupSavedEventsButton(isSaveToTripsEnabled: Boolean)
    fun updateSaveEventsCount(numSavedEvents: Int)
    fun refreshAdapter()
}
