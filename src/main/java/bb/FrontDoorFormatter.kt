package bb

import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * The texts of the front door's sticky header: a title with the places and days of a search and
 * a subtitle with its times or travelers, in the user's locale. Parts are joined with " · ", a
 * span of places or days with " – ".
 */
class FrontDoorFormatter {

    fun formatStayHeaderTitle(location: StaysSearchRequestLocation, checkIn: LocalDate, checkOut: LocalDate): String =
        join(location.displayName, dateSpan(checkIn, checkOut))

    /** A car returned where it was picked up shows that place once. */
    fun formatCarHeaderTitle(
        pickupLocation: CarSearchLocationParams,
        dropoffLocation: CarSearchLocationParams,
        pickupDate: LocalDate,
        dropoffDate: LocalDate,
    ): String {
        val pickup = carPlace(pickupLocation)
        val dropoff = carPlace(dropoffLocation)
        val places = if (pickup == dropoff) pickup else "$pickup$SPAN$dropoff"
        return join(places, dateSpan(pickupDate, dropoffDate))
    }

    fun formatCarHeaderSubtitle(pickupTime: LocalTime, dropoffTime: LocalTime?): String =
        if (dropoffTime == null) time(pickupTime) else "${time(pickupTime)}$SPAN${time(dropoffTime)}"

    fun formatFlightHeaderTitle(
        departureAirport: FlightSearchAirportParams,
        arrivalAirport: FlightSearchAirportParams,
        departureDate: LocalDate,
        returnDate: LocalDate,
    ): String = join("${airport(departureAirport)}$SPAN${airport(arrivalAirport)}", dateSpan(departureDate, returnDate))

    /** The trip type, then the travelers and cabin texts the form has. */
    fun formatFlightHeaderSubtitle(pageTitle: String, travelerText: String?, cabinClassText: String?): String =
        join(pageTitle, travelerText, cabinClassText)

    fun formatPackageHeaderTitle(origin: String, destination: String, startDate: LocalDate, endDate: LocalDate): String =
        join("$origin$SPAN$destination", dateSpan(startDate, endDate))

    fun formatSymeTorHeaderTitle(origin: String, destination: String): String = "$origin$SPAN$destination"

    fun formatSymeTorSubtitle(date: LocalDate, time: LocalTime, travelers: String): String =
        join(date(date), time(time), travelers)

    private fun carPlace(location: CarSearchLocationParams): String =
        location.searchFormPrimary ?: location.displayName ?: location.cityName ?: location.airportCode.orEmpty()

    private fun airport(airport: FlightSearchAirportParams): String =
        airport.airportCode ?: airport.displayName.orEmpty()

    private fun dateSpan(start: LocalDate, end: LocalDate) = "${date(start)}$SPAN${date(end)}"

    private fun date(date: LocalDate): String =
        DateTimeFormatter.ofPattern("MMM d", Locale.getDefault()).format(date)

    private fun time(time: LocalTime): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault()).format(time)

    private fun join(vararg parts: String?) = parts.filterNot { it.isNullOrEmpty() }.joinToString(SEPARATOR)

    private companion object {
        const val SEPARATOR = " · "
        const val SPAN = " – "
    }
}
