package com.pelratra.android.tracking.streamingsearch

import com.pelratra.android.search.flight.data.model.FlightPollState
import tracking.TrackingManager

/**
 * Analytics events of a flight search's polls: a search that stopped for good, and each poll's
 * status and result count once its search id is known.
 */
class FlightResultListEventTracker(private val trackingManager: TrackingManager) {

    fun trackSearchFatal() = trackingManager.trackGAEvent(CATEGORY, "search-fatal", null)

    fun trackSearchTimingsVs(pollState: FlightPollState) {
        val response = pollState.responseOrNull ?: return
        trackingManager.trackGAEvent(CATEGORY, "poll-${response.status?.lowercase()}", response.searchId)
    }

    /** The flight search answers carry no inline ads: the count tracked is the results'. */
    fun trackAdsCount(pollState: FlightPollState) {
        if (pollState.isFinished) {
            trackingManager.trackGAEvent(CATEGORY, "results-count", pollState.responseOrNull?.rawResults?.size.toString())
        }
    }

    private companion object {
        const val CATEGORY = "flight-search-results"
    }
}
