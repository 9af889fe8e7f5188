package com.pelratra.android.streamingsearch.model.flight

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One result of a flight search: its legs (one flight each, in travel order), the cheapest
 * provider's price and name, and whether it is a hacker fare (legs booked as separate tickets)
 * or bookable on the site itself.
 */
open class FlightSearchResult(
    @SerializedName("resultId") val resultId: String,
    @SerializedName("legs") val legs: List<FlightSearchResultLeg>?,
    @SerializedName("price") val price: BigDecimal?,
    @SerializedName("providerName") val cheapestProviderName: String?,
    @SerializedName("bookingId") val bookingId: String?,
    @SerializedName("hackerFare") val isHackerFare: Boolean = false,
    @SerializedName("whisky") val isWhisky: Boolean = false,
)

/** A leg of a flight result: the flight, its airports and its local departure and arrival times. */
class FlightSearchResultLeg(
    @SerializedName("airline") val airlineCode: String,
    @SerializedName("flightNumber") val flightNumber: String,
    @SerializedName("origin") val origin: String,
    @SerializedName("destination") val destination: String,
    @SerializedName("departure") val departure: String,
    @SerializedName("arrival") val arrival: String,
    @SerializedName("durationMinutes") val durationMinutes: Int,
)
