package pricealerts

import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple

/**
 * Matches price alerts to the searches they watch, by the search's key: the places and dates.
 */
class PriceAlertsAppUtils {

    fun isAlertMatchingCarRequest(alert: PriceAlert?, request: StreamingCarSearchRequest?): Boolean =
        alert != null && request != null && alert.searchKey == carSearchKey(request)

    fun getMatchingAlert(alerts: List<PriceAlert>?, request: StreamingCarSearchRequest?): PriceAlert? =
        alerts?.firstOrNull { isAlertMatchingCarRequest(it, request) }

    companion object {
        @JvmStatic
        fun carSearchKey(request: StreamingCarSearchRequest): String = with(request) {
            listOf("cars", pickupLocation.airportCode ?: pickupLocation.cityId, dropoffLocation.airportCode ?: dropoffLocation.cityId, pickupDate, dropoffDate)
                .joinToString("/")
        }

        /** A flight search's key: its route and dates (no return date one way). */
        @JvmStatic
        fun flightSearchKey(request: StreamingFlightSearchRequest): String = with(request) {
            listOfNotNull("flights", origin.airportCode, destination.airportCode, departureDate, returnDate).joinToString("/")
        }

        /** A stays search's key: its place's id, dates, rooms and guests. */
        @JvmStatic
        fun staySearchKey(request: StaysSearchRequest): String = with(request) {
            listOf("hotels", (location.locationID as? StaysSearchRequestLocationIDSimple)?.id, dates.checkIn, dates.checkOut, ptc.roomCount, ptc.guestCount)
                .joinToString("/")
        }
    }
}
