package flights

import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Matches tracked flights with trip flight segments.
 */
object FlightTrackerUtils {

    /**
     * True when the tracked flight is the segment's flight: same airline, flight number and
     * departure airport, departing on the same day at the departure airport.
     */
    @JvmStatic
    fun isSameFlight(flight: FlightTrackerResponse, segment: TransitTravelSegment): Boolean {
        val zone = flight.departureTimezoneID?.let { ZoneId.of(it) } ?: ZoneOffset.UTC
        return flight.airlineCode == segment.marketingAirlineCode &&
            flight.flightNumber == segment.marketingCarrierNumber &&
            flight.departureAirportCode == segment.departureAirportCode &&
            Instant.ofEpochMilli(flight.scheduledDepartureGateTime).atZone(zone).toLocalDate() == segment.departureDate
    }
}
