package com.pelratra.android.trips.network.requests

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import flightstatus.FlightStatusRequestBuilder

/**
 * Asks for the statuses of several flights in one request; null requests are left out.
 */
class FlightStatusBatchRequest(private val requests: List<FlightStatusRequest?>) {

    /** The flights' keys, comma separated, under [KEY_FLIGHTS]. */
    fun toQueryMap(): Map<String, String> =
        mapOf(KEY_FLIGHTS to requests.filterNotNull().joinToString(",") { it.flightKey })

    companion object {
        const val KEY_FLIGHTS = "flights"

        @JvmStatic
        fun create(flights: List<FlightTrackerResponse>): FlightStatusBatchRequest =
            FlightStatusBatchRequest(flights.map(FlightStatusRequestBuilder::buildFlightStatusRequest))
    }
}
