package com.pelratra.android.search.cars.data.iris.network.model

/**
 * The body of an Iris car search poll: the first poll carries the start parameters, later ones
 * the search id that the server answered.
 */
data class PollRequest(
    val searchId: String? = null,
    val supportedAdTypes: List<AdType>? = null,
    val startParameters: SearchStartParameters? = null,
    val options: SearchRequestOptions? = null,
)
