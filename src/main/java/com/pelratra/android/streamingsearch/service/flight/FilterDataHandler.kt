package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData

/**
 * Builds the filters a flight search shows after each poll from the filters of the poll's results:
 * an option the user already had keeps its selection, and a time range its kept part; a new airline
 * starts deselected when the search's pre-filtering (the selections kept for its route) leaves it
 * out, else selected.
 */
class FilterDataHandler {

    fun merge(previous: FlightFilterData?, received: FlightFilterData, preFiltering: FlightsFilterSelections?): FlightFilterData {
        val previousSelections = previous?.airlines?.associate { it.value to it.isSelected }.orEmpty()
        val previousStops = previous?.rangedStops?.associate { it.value to it.isSelected }.orEmpty()
        val excluded = preFiltering?.excludedAirlines.orEmpty()
        // A leg's kept time range stays as the user set it, within the span of the new results.
        fun keep(ranges: List<RangeFilter>, previousRanges: List<RangeFilter>?) = ranges.mapIndexed { i, range ->
            val kept = previousRanges?.getOrNull(i)?.takeIf { it.isActive }
            RangeFilter(range.minimum, range.maximum,
                kept?.userSelectedMinimum?.coerceIn(range.minimum, range.maximum) ?: range.minimum,
                kept?.userSelectedMaximum?.coerceIn(range.minimum, range.maximum) ?: range.maximum)
        }
        return FlightFilterData(
            received.airlines.map { OptionFilter(it.value, it.label, previousSelections[it.value] ?: (it.value !in excluded), it.price) },
            received.rangedStops.map { OptionFilter(it.value, it.label, previousStops[it.value] ?: true, it.price) },
            keep(received.departures, previous?.departures),
            keep(received.arrivals, previous?.arrivals),
            received.flexOption,
        )
    }
}
