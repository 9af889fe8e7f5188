package com.pelratra.android.search.cars.data.iris.network

/**
 * The result of fetching page(s) of search results from the server.
 */
data class IrisCarPagingResult(
    val hasReachedFinalPage: Boolean,
)
