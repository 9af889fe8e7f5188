package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.search.filters.model.ResultFilter

/** Keeps the hacker fares: results whose legs are booked as separate tickets. */
class HackerFaresResultFilter : ResultFilter<FlightSearchResult> {

    override fun <R : FlightSearchResult> filter(allResults: List<R>): List<R> = allResults.filter { it.isHackerFare }

    override val name: String = "Hacker fares"
}
