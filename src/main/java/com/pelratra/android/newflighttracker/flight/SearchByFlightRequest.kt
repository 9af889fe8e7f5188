package com.pelratra.android.newflighttracker.flight

import java.io.Serializable
import java.time.LocalDate

/**
 * A flight tracker search for one flight: the airline's code, the flight number and the day.
 */
data class SearchByFlightRequest(
    val airlineCode: String,
    val flightNumber: String,
    val date: LocalDate,
) : Serializable
