package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest

/** Kinds of flight search requests. */
object FlightRequestUtils {
    /** More than two legs, or two legs that aren't a return trip. */
    @JvmStatic
    fun isMultiCityTrip(request: StreamingFlightSearchRequest): Boolean {
        val legs = request.legs
        return legs.size > 2 || (legs.size == 2 && (legs[0].origin != legs[1].destination || legs[0].destination != legs[1].origin))
    }
}
