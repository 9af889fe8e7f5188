/*
 * Holds the history entries that AccountHistoryDeserializer picks by their "type": a car, flight
 * or stays search, each a subclass of AccountHistorySearchBase that turns its stored fields into a
 * new search request. Dates and times are kept as the JSON's text and parsed only when a request
 * is built or a property is read. Malformed text is therefore accepted when the history is read,
 * and a DateTimeParseException comes later, from the build call. The searchId of the base class is
 * not used by any of the builders.
 */
package com.pelratra.android.account.history.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.hotels.model.LocationTypeValue
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import com.pelratra.android.frontdoor.UIStaysSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import java.time.LocalDate
import java.time.LocalTime

/** A day and time of a searched car rental, as ISO text. */
data class AccountHistoryDateTime(
    @SerializedName("date") val dateText: String,
    @SerializedName("time") val timeText: String,
) {
    /**
     * Parsed again on each read with the ISO format yyyy-MM-dd, so text in any other format throws
     * here.
     */
    val date: LocalDate get() = LocalDate.parse(dateText)
    /**
     * Uses ISO local time, so both "10:30" and "10:30:15" parse, while "10.30" throws.
     */
    val time: LocalTime get() = LocalTime.parse(timeText)
}

/** A car search of the history; it can be searched again. */
class AccountHistoryCarSearch(
    @SerializedName("pickupLocation") val pickupLocationParams: CarSearchLocationParams,
    @SerializedName("dropoffLocation") val dropoffLocationParams: CarSearchLocationParams,
    @SerializedName("pickup") val pickup: AccountHistoryDateTime,
    @SerializedName("dropoff") val dropoff: AccountHistoryDateTime,
    @SerializedName("driverAge") val driverAge: Int?,
) : AccountHistorySearchBase() {

    /**
     * The arguments are in this order: pickup location, date and time, then dropoff location, date
     * and time. Both times are parsed here. driverAge is passed on as it is and may be null.
     */
    fun buildCarSearchRequest() = StreamingCarSearchRequest(
        pickupLocationParams, pickup.date, pickup.time, dropoffLocationParams, dropoff.date, dropoff.time, driverAge,
    )
}

/** A flight search of the history, one way or there and back; it can be searched again. */
class AccountHistoryFlightSearch(
    @SerializedName("origin") val origin: FlightSearchAirportParams,
    @SerializedName("destination") val destination: FlightSearchAirportParams,
    @SerializedName("departureDate") val departureDateText: String,
    @SerializedName("returnDate") val returnDateText: String?,
    @SerializedName("adults") val adults: Int,
) : AccountHistorySearchBase() {

    /**
     * Builds one leg for a one-way search or two legs for a return search.
     */
    fun buildFlightSearchRequest(): StreamingFlightSearchRequest {
        // The outbound leg always goes from origin to destination on the departure date.
        val outbound = StreamingFlightSearchRequestLeg(origin, destination, LocalDate.parse(departureDateText))
        // A return leg swaps the two airports. With returnDateText null, the let gives null,
        // listOfNotNull drops it, and legs holds only the outbound leg.
        val legs = listOfNotNull(outbound, returnDateText?.let { StreamingFlightSearchRequestLeg(destination, origin, LocalDate.parse(it)) })
        // Only the adult count is carried over, and the other six counts are zero. For example,
        // adults = 2 gives PTCParams(2, 0, 0, 0, 0, 0, 0).
        return StreamingFlightSearchRequest(legs, PTCParams(adults, 0, 0, 0, 0, 0, 0))
    }
}

/** A stays search of the history, in a city; it can be searched again. */
class AccountHistoryHotelSearch(
    @SerializedName("cityId") val cityId: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("checkIn") val checkInText: String,
    @SerializedName("checkOut") val checkOutText: String,
    @SerializedName("rooms") val rooms: Int,
    @SerializedName("adults") val adults: Int,
) : AccountHistorySearchBase() {

    /** The search again; a [crossSellId] marks it as offered by another vertical's search. */
    fun buildStaysSearchRequest(crossSellId: String?): StaysSearchRequest = UIStaysSearchRequest(
        dates = HotelSearchRequestDates(LocalDate.parse(checkInText), LocalDate.parse(checkOutText)),
        location = StaysSearchRequestLocation(displayName, LocationTypeValue.CITY, StaysSearchRequestLocationIDSimple(cityId)),
        ptc = HotelSearchRequestPTC(rooms, adults, emptyList()),
        crossSellId = crossSellId,
    )
}
