/*
 * Builds server requests for flight status. A tracked flight gives one request. A list of trip
 * segments gives one request per segment. Each request carries the airline, flight number,
 * departure airport and departure date in the server's date format.
 */
package flightstatus

import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import com.pelratra.android.trips.network.requests.FlightStatusRequest
import dates.DateFormats

/**
 * Builds flight status requests from tracked flights and from trip flight segments.
 */
object FlightStatusRequestBuilder {

    @JvmStatic
    fun buildFlightStatusRequest(flight: FlightTrackerResponse): FlightStatusRequest =
        FlightStatusRequest(flight.airlineCode, flight.flightNumber, flight.departureAirportCode, flight.getDepartureDateServerFormatted())

    @JvmStatic
    fun buildFlightStatusRequests(segments: List<TransitTravelSegment>): List<FlightStatusRequest?> =
        segments.map {
            // Requests come out in segment order, one for each segment, so an empty list gives an
            // empty list and no element is null.
            FlightStatusRequest(
                it.marketingAirlineCode, it.marketingCarrierNumber, it.departureAirportCode,
                it.departureDate.format(DateFormats.getServerDateFormat())
            )
        }
}
