package com.pelratra.android.streamingsearch.results.filters.flight.stops

/**
 * The stops a flight search allows; [serverValue] is the value of the results' stops filter option
 * for that number of stops (none for the form's "up to one stop").
 */
enum class FlightStopsFilterType(val serverValue: String?) {
    ANY("2"),
    NONSTOP("0"),
    UP_TO_ONE_STOP(null),
    ONE_STOP("1"),
}
