package com.pelratra.android.streamingsearch.filterreapply

import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import org.json.JSONArray
import org.json.JSONObject

/** The legs of a flight search, by their airports' codes, that filter selections are kept under. */
data class FlightsLocationParams(val legs: List<Pair<String?, String?>>) {

    fun toJson(): JSONArray = JSONArray(legs.map { JSONArray().put(it.first ?: JSONObject.NULL).put(it.second ?: JSONObject.NULL) })

    companion object {
        fun toFlightsLocationParams(legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>) =
            FlightsLocationParams(legs.map { it.first.airportCode to it.second.airportCode })

        fun fromJson(json: JSONArray) = FlightsLocationParams(
            (0 until json.length()).map { json.getJSONArray(it).let { leg -> leg.optString(0).takeIf { !leg.isNull(0) } to leg.optString(1).takeIf { !leg.isNull(1) } } },
        )
    }
}

/** The filter selections of a flight search's results, kept under its legs. */
class FlightsFilterSelections(val locationParams: FlightsLocationParams?) {

    constructor(json: JSONObject) : this(json.optJSONArray(KEY_LOCATION)?.let { FlightsLocationParams.fromJson(it) })

    fun toJson(): JSONObject = JSONObject().put(KEY_LOCATION, locationParams?.toJson())

    private companion object {
        const val KEY_LOCATION = "locationParams"
    }
}
