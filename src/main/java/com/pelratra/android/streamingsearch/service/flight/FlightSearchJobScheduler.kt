package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import java.util.UUID

/**
 * The results screens' way to the flight search service: each call hands the service its work on
 * the main thread, where the service keeps its one search.
 */
class FlightSearchJobScheduler(private val flightSearchManager: FlightSearchManager) {

    fun startSearch(request: StreamingFlightSearchRequest, preFiltering: FlightsFilterSelections?, trackingSearchId: UUID, priceCheckSearchId: String?) {
        flightSearchManager.startSearch(request, trackingSearchId, preFiltering, null)
    }

    fun updateSearch() = flightSearchManager.updateSearch()

    /** After a sign-in or sign-out the search is polled again, for the prices the account gets. */
    fun repollCurrentSearch(hasLoginChanged: Boolean, trackingSearchId: UUID) = flightSearchManager.repoll(false)

    fun resetFilters() = flightSearchManager.resetFilters()

    fun broadcastCurrentState() = flightSearchManager.broadcastCurrentState()

    fun postponeExpiration() = flightSearchManager.postponeExpiration()
}
