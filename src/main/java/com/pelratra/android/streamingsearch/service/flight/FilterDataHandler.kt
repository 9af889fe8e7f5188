package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData

/**
 * Builds the filters a flight search shows after each poll from the filters of the poll's results:
 * an option the user already had keeps its selection; a new one starts deselected when the search's
 * pre-filtering (the selections kept for its route) leaves it out, else selected.
 */
class FilterDataHandler {

    fun merge(previous: FlightFilterData?, received: FlightFilterData, preFiltering: FlightsFilterSelections?): FlightFilterData {
        val previousSelections = previous?.airlines?.associate { it.value to it.isSelected }.orEmpty()
        val excluded = preFiltering?.excludedAirlines.orEmpty()
        return FlightFilterData(received.airlines.map {
            OptionFilter(it.value, it.label, previousSelections[it.value] ?: (it.value !in excluded), it.price)
        })
    }
}
