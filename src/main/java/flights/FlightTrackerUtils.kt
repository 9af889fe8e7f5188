package flights

import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import dates.DateFormats
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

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

    /** Flight status service's window: from [FLIGHTSTATS_DAYS_BEFORE] days ago to [FLIGHTSTATS_DAYS_AFTER] days ahead. */
    @JvmStatic
    fun isSupportedByFlightstats(departureDate: String): Boolean {
        val date = LocalDate.parse(departureDate, DateFormats.getServerDateFormat())
        val today = LocalDate.now()
        return !date.isBefore(today.minusDays(FLIGHTSTATS_DAYS_BEFORE)) && !date.isAfter(today.plusDays(FLIGHTSTATS_DAYS_AFTER))
    }

    /** True once the tracked flight arrived more than a day ago, so it no longer needs tracking. */
    @JvmStatic
    fun isFlightOutOfValidRange(flight: FlightTrackerResponse): Boolean =
        flight.scheduledArrivalGateTime < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)

    private const val FLIGHTSTATS_DAYS_BEFORE = 7L
    private const val FLIGHTSTATS_DAYS_AFTER = 3L
}
