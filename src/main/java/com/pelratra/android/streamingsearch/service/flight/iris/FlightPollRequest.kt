/*
 * Builds the JSON body the flight poll endpoint reads, with the Gson names taken from the
 * annotations. The constructor is private, so the two factories are the only way to make a body,
 * and each sets exactly one of searchId and startParameters.
 */
package com.pelratra.android.streamingsearch.service.flight.iris

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest

/**
 * The body of a flight search poll: the search's start parameters on the first poll, its id on
 * the next ones.
 */
class FlightPollRequest private constructor(
    @SerializedName("searchId") val searchId: String?,
    @SerializedName("startParameters") val startParameters: StartParameters?,
) {

    class StartParameters(
        @SerializedName("legs") val legs: List<Leg>,
        @SerializedName("adults") val adults: Int,
        @SerializedName("checkedBags") val checkedBags: Int,
        @SerializedName("includeCarryOnFee") val includeCarryOnFee: Boolean,
        @SerializedName("regionMarketVariant") val regionMarketVariant: String?,
    )

    class Leg(
        @SerializedName("origin") val origin: String?,
        @SerializedName("destination") val destination: String?,
        @SerializedName("date") val date: String,
    )

    companion object {
        /**
         * Makes one Leg per request leg, from its airports' codes and the departure date's
         * toString text, and takes the adults from ptcParams. The client passes null for
         * regionMarketVariant on a repoll or an update.
         */
        fun start(request: StreamingFlightSearchRequest, regionMarketVariant: String?) = FlightPollRequest(
            null,
            StartParameters(
                request.legs.map { Leg(it.origin.airportCode, it.destination.airportCode, it.departureDate.toString()) },
                request.ptcParams.adultsCount,
                request.checkedBagsCount,
                request.includeCarryOnFee,
                regionMarketVariant,
            ),
        )

        fun poll(searchId: String) = FlightPollRequest(searchId, null)
    }
}
