package com.pelratra.android.streamingsearch.results.list

/** A screen showing flight results whose filters can be cleared. */
interface FlightFiltersHost {
    fun clearFilters()
}
