package com.pelratra.android.search.cars.data.iris.network.model

/** A heading of a provider display, at a level. */
data class HeaderDisplayItem(
    val text: String?,
    val level: Int?,
)
