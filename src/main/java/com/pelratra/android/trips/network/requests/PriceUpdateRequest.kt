package com.pelratra.android.trips.network.requests

/**
 * The body of a trip price-update poll: the searches the update started, with their saved results,
 * and those still to poll (at first all of them).
 */
class PriceUpdateRequest @JvmOverloads constructor(
    val searchIdsToResultIds: Map<String, List<String>>?,
    val runningSearches: List<String>? = searchIdsToResultIds?.keys?.toList(),
) {
    fun hasSearches(): Boolean = !runningSearches.isNullOrEmpty()
}
