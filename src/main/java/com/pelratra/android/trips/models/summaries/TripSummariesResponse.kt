package com.pelratra.android.trips.models.summaries

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips server's list of the user's trip summaries, with the messages shown above the list.
 */
class TripSummariesResponse : TripsResponse() {

    private var allSummaries: List<TripSummary>? = null

    val displayMessages: List<TripsGeneralDisplayMessage>? = null

    fun getAllSummaries(): List<TripSummary> = allSummaries ?: emptyList()
}
