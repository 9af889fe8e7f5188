package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import searchresults.SearchResultItem

/** The price check list as its view model last built it, from [searchState]. */
data class PriceCheckUiState(
    val searchState: FlightSearchState = FlightSearchState.createNotStarted(),
    val isExactLoading: Boolean = true,
    val isAlternativesLoading: Boolean = true,
    val items: List<SearchResultItem> = emptyList(),
)
