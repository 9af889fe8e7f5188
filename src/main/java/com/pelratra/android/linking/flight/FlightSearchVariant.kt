package com.pelratra.android.linking.flight

/**
 * The brands whose flight search links the app reads, with the path each gives its flight
 * searches.
 */
enum class FlightSearchVariant(val pathSegment: String) {
    DEFAULT("flights"),
    CHEAPFLIGHTS("flights-to"),
    HOTELSCOMBINED("flight-search"),
}
