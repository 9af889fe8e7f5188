package com.pelratra.android.search.cars.data.iris.network.model

/** A booking provider row: which provider, whether its logo shows, and its book button's kind. */
data class ProviderDisplayItem(
    val providerIndex: Int?,
    val useLogo: Boolean?,
    val bookButtonType: String?,
)
