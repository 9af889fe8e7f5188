package com.pelratra.android.search.flight.data.model

import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import searchparams.SearchLocationParam
import searchparams.SearchLocationType

/**
 * Maps a flight form's airport to the location the server takes: an airport code, else a city id.
 */
object FlightLocationMapper {

    /** A flight search location: an airport or a city, by code or id. */
    data class IrisFlightLocation(val type: SearchLocationType, val id: String, val displayName: String?)

    fun toIrisLocation(params: FlightSearchAirportParams): IrisFlightLocation? = when {
        params.airportCode != null -> IrisFlightLocation(SearchLocationType.AIRPORT, params.airportCode, params.displayName)
        params.cityId != null -> IrisFlightLocation(SearchLocationType.CITY, params.cityId, params.displayName)
        else -> null
    }

    fun toSearchLocation(location: IrisFlightLocation): SearchLocationParam =
        SearchLocationParam(location.type, location.id, location.displayName)
}
