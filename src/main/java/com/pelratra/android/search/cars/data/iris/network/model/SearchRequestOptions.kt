package com.pelratra.android.search.cars.data.iris.network.model

/** The options of a car poll: filters to start with, the price mode and the page asked for. */
data class SearchRequestOptions(
    val initialFilterState: InitialFilterState,
    val priceMode: PriceMode,
    val pageSize: Int? = null,
    val pageNumber: Int? = null,
    val resultsOptions: SearchResultsOptions,
)
