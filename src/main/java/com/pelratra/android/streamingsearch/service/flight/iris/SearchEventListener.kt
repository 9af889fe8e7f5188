package com.pelratra.android.streamingsearch.service.flight.iris

import com.pelratra.android.search.flight.data.model.FlightPollState
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest

/** What a flight search client tells the search service, on the main thread. */
interface SearchEventListener {

    /** The last poll the service holds; null before the first. */
    val currentState: FlightPollState?

    fun updateFlightResult(irisPollState: FlightPollState, pollOptions: FlightPollOptions)

    fun handleThrowable(t: Throwable)

    fun trackOnError(errorMessage: String, failedRequest: StreamingFlightSearchRequest)

    fun requestPricePrediction(pollState: FlightPollState)
}
