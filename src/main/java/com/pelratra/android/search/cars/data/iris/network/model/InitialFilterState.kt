package com.pelratra.android.search.cars.data.iris.network.model

/** A filter state that a deep link or an earlier search encoded, applied when the search starts. */
data class InitialFilterState(
    val encodedInitialFilterState: String?,
)
