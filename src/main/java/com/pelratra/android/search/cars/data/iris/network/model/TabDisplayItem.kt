package com.pelratra.android.search.cars.data.iris.network.model

/** A tab that opens another provider display. */
data class TabDisplayItem(
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val providerDisplaysIndex: Int?,
    val selected: Boolean?,
)
