package com.pelratra.android.streamingsearch.results.filters.flight.airlines

import android.content.Context
import com.pelratra.android.search.filters.model.FilterGroup
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel

/** The airlines filter of the flight results that [viewModel] shows. */
class AirlinesFilter(private val viewModel: FlightSearchResultsViewModel, context: Context) {

    /** Whether it narrows the results. */
    val isActive: Boolean
        get() = FilterGroup(viewModel.filterData?.airlines).isActive
}
