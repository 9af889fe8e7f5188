package com.pelratra.android.search.cars.data.iris.network.model

/** A warning text in a provider display. */
data class WarningDisplayItem(
    val text: String?,
)
