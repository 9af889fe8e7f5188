package com.pelratra.android.search.hotels.filters.ui

/**
 * What every state of the filter sheet shows: its title, whether the shown filter is active (the
 * reset button is enabled) and how many results the filters leave.
 */
data class CommonState(
    val title: String = "",
    val isActive: Boolean = false,
    val numberOfResults: Int = 0,
)

/** A filter sheet state, which carries the sheet's [CommonState]. */
interface CommonStateProvider
