/*
 * Counts how many kinds of flight filter narrow the results that the view model shows. It asks
 * airlines, stops, airports and flexible dates for their active state, and each kind adds at most
 * one.
 */
package com.pelratra.android.streamingsearch.results.filters.flight

import android.content.Context
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.AirlinesFilter
import com.pelratra.android.streamingsearch.results.filters.flight.flexdate.FlexDateFilter
import com.pelratra.android.streamingsearch.results.filters.flight.stops.StopsFilter
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel

/** The filter counts of the results that [viewModel] shows. */
class FlightFilterUtilsImpl(private val viewModel: FlightSearchResultsViewModel, private val context: Context) : FlightFilterUtils {

    override val activeFilterCount: Int
        get() {
            // Without filter data no filter can be active, so the count is 0.
            val filterData = viewModel.filterData ?: return 0
            // Each entry is one kind. Active departures and arrivals count only once together. For
            // example, active airlines plus one active arrival airport give 2.
            return listOf(
                AirlinesFilter(viewModel, context).isActive,
                StopsFilter(viewModel).isRangedStopsActive,
                filterData.departures.any { it.isActive } || filterData.arrivals.any { it.isActive },
                FlexDateFilter(filterData.flexDepart, filterData.flexReturn).getActiveCount() > 0,
            ).count { it }
        }
}
