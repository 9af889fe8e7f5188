package com.pelratra.android.common.calendar.utilities

import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams

/** Checks on the places of a flight search. */
object CalendarUtilities {
    /** Whether [airport] is an airport known by its code (not a city or region). */
    @JvmStatic
    fun isAirportCodeAvailable(airport: FlightSearchAirportParams?): Boolean = !airport?.airportCode.isNullOrEmpty()
}
