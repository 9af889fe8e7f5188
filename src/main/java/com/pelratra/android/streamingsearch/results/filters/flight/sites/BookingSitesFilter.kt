package com.pelratra.android.streamingsearch.results.filters.flight.sites

import android.content.Context
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel

/** The booking sites (the flight results offer no options for it, so it never narrows them) filter of the flight results that [viewModel] shows. */
class BookingSitesFilter(private val viewModel: FlightSearchResultsViewModel, context: Context) {

    /** Whether it narrows the results. */
    val isActive: Boolean
        get() = false
}
