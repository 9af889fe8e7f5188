package com.pelratra.android.search.flight.data.model

/** The cabin a flight search asks for. */
enum class FlightCabinClass {
    ECONOMY,
    PREMIUM_ECONOMY,
    BUSINESS,
    FIRST,
}
