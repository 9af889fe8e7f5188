package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import java.time.LocalDate

/** What the flight search form holds so far; the sticky header is built from it. */
data class FlightSearchFormParams(
    val departureAirport: FlightSearchAirportParams? = null,
    val arrivalAirport: FlightSearchAirportParams? = null,
    val departureDate: LocalDate? = null,
    val returnDate: LocalDate? = null,
)
