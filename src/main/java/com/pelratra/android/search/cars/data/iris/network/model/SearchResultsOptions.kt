package com.pelratra.android.search.cars.data.iris.network.model

/** What a car poll's answer holds besides the results, and the price a details request selects. */
data class SearchResultsOptions(
    val enableInitialFilters: Boolean,
    val serverDrivenPaging: Boolean = false,
    val includeResponse: Boolean,
    val includeSmartPricing: Boolean,
    val selectedPriceId: String?,
)
