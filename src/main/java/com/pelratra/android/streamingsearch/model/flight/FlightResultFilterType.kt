/*
 * Ties each flight result filter type to one ResultFilter instance, so both filtering a result
 * list and getting the label pass straight through to that instance.
 */
package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.search.filters.model.ResultFilter
import com.pelratra.android.search.filters.model.WhiskyResultFilter

enum class FlightResultFilterType(private val filter: ResultFilter<FlightSearchResult>) {
    WHISKY(WhiskyResultFilter()),
    HACKER_FARES(HackerFaresResultFilter());

    fun <T : FlightSearchResult> filter(allResults: List<T>): List<T> = filter.filter(allResults)

    fun getLabel(): String = filter.name
}
