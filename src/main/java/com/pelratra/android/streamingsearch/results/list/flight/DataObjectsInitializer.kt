/*
 * Declares a single hook that fills a caller-owned mutable list of search result items from a
 * flight search state, given context, view model and callbacks.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import searchresults.SearchResultItem
import android.content.Context
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState

/**
 * Initializes the given data objects for a flight search state.
 */
interface DataObjectsInitializer {
    fun initializeDataObjects(
        dataObjects: MutableList<SearchResultItem>,
        context: Context,
        searchState: FlightSearchState,
        viewModel: FlightSearchResultsViewModel,
        callbacks: FlightResultsCallbacks
    )
}
