package com.pelratra.android.search.filters.model

import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult

/** Keeps the results that can be booked on the site itself ("whisky" bookings). */
class WhiskyResultFilter : ResultFilter<FlightSearchResult> {

    override fun <R : FlightSearchResult> filter(allResults: List<R>): List<R> = allResults.filter { it.isWhisky }

    override val name: String = "Whisky"
}
