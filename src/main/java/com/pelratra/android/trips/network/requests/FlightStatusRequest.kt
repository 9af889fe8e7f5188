package com.pelratra.android.trips.network.requests

/**
 * Asks for one flight's status: airline, flight number, departure airport and local departure
 * date (yyyy-MM-dd), the parts of a tracked flight's key.
 */
class FlightStatusRequest(
    val airlineCode: String?,
    val flightNumber: String?,
    val departureAirportCode: String?,
    val departureDate: String,
) {
    /** The tracked-flight key: airline-flightNumber-departureAirport-date. */
    val flightKey: String
        get() = "$airlineCode-$flightNumber-$departureAirportCode-$departureDate"

    fun toQueryMap(): Map<String, String> = mapOf(FlightStatusBatchRequest.KEY_FLIGHTS to flightKey)
}
