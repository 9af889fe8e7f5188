package com.pelratra.android.streamingsearch.results.filters.flight

/** Counts of the flight results' filters. */
interface FlightFilterUtils {
    /** How many filters narrow the results. */
    val activeFilterCount: Int
}
