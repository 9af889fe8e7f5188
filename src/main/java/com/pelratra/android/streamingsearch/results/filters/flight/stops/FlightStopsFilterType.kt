package com.pelratra.android.streamingsearch.results.filters.flight.stops

/** The stops a flight search allows. */
enum class FlightStopsFilterType {
    ANY,
    NONSTOP,
    UP_TO_ONE_STOP,
}
