package com.pelratra.android.streamingsearch.filterreapply

import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import org.json.JSONArray
import org.json.JSONObject

/** A flight route as filter selections are kept under it: each leg's origin and destination airport. */
data class FlightsLocationParams(val legs: List<String>) {

    companion object {
        fun toFlightsLocationParams(legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>) =
            FlightsLocationParams(legs.map { (origin, destination) -> "${origin.airportCode}-${destination.airportCode}" })
    }
}

/** The airlines a flight search on a route leaves out of its results. */
data class FlightsFilterSelections(val locationParams: FlightsLocationParams?, val excludedAirlines: Set<String> = emptySet()) {

    constructor(json: JSONObject) : this(
        json.optJSONArray(KEY_LEGS)?.let { legs -> FlightsLocationParams(List(legs.length()) { legs.getString(it) }) },
        json.optJSONArray(KEY_EXCLUDED_AIRLINES)?.let { airlines -> List(airlines.length()) { airlines.getString(it) }.toSet() }.orEmpty(),
    )

    fun toJson(): JSONObject = JSONObject()
        .put(KEY_LEGS, locationParams?.let { JSONArray(it.legs) })
        .put(KEY_EXCLUDED_AIRLINES, JSONArray(excludedAirlines.toList()))

    companion object {
        private const val KEY_LEGS = "legs"
        private const val KEY_EXCLUDED_AIRLINES = "excludedAirlines"
    }
}
