package com.pelratra.android.trips.model.responses

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The flights that the OAG schedules lookup found for an airline, flight number and date.
 */
class OagLookupResponse : TripsResponse() {

    val results: List<OagFlight> = emptyList()

    /** One scheduled flight; times are epoch millis. */
    class OagFlight(
        val airlineCode: String? = null,
        val flightNumber: String? = null,
        val departureAirportCode: String? = null,
        val arrivalAirportCode: String? = null,
        val departureTimezoneID: String? = null,
        val arrivalTimezoneID: String? = null,
        val scheduledDepartureGateTime: Long = 0,
        val scheduledArrivalGateTime: Long = 0,
    )
}
