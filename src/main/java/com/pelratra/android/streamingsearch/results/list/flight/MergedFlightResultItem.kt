package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import searchresults.SearchResultItem

/** A flight result as a row of the results list, at its position among the results. */
class MergedFlightResultItem(val result: MergedFlightSearchResult, val position: Int) : SearchResultItem
