package com.pelratra.android.trips.details

import java.time.LocalDate

/**
 * The flight that a trip deep link points at, for the trip details screen to scroll to.
 */
data class TripDetailsIntentScrollInfo(
    val deeplinkDepartureAirportCode: String,
    val deeplinkArrivalAirportCode: String,
    val deeplinkDepartureDate: LocalDate,
    val deeplinkAirlineCode: String,
    val deeplinkCarrierNumber: String,
)
