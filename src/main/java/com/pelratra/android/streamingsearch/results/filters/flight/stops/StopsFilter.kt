package com.pelratra.android.streamingsearch.results.filters.flight.stops

import com.pelratra.android.search.filters.model.FilterGroup
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel

/** The stops filter of the flight results that [viewModel] shows. */
class StopsFilter(private val viewModel: FlightSearchResultsViewModel) {

    /** Whether the stops options narrow the results; the flight results offer one group for all legs. */
    val isRangedStopsActive: Boolean
        get() = FilterGroup(viewModel.filterData?.rangedStops).isActive

    /** Stops per leg aren't offered apart from the whole trip's. */
    val isRangedStopsByLegActive: Boolean
        get() = false
}
