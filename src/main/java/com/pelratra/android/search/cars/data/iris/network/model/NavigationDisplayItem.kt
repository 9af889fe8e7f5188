package com.pelratra.android.search.cars.data.iris.network.model

/** A link to another provider display. */
data class NavigationDisplayItem(
    val text: String?,
    val providerDisplaysIndex: Int?,
    val grouped: Boolean?,
)
