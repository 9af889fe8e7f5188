package com.pelratra.android.streamingsearch.results.filters

/**
 * What a filter row of a filters screen shows: its title (null keeps the layout's own), the count
 * of choices kept, whether the filter narrows the results (then it can be reset) and whether the
 * search offers it at all.
 */
class FilterNavigationItem(
    val title: String?,
    val countText: String?,
    val isActive: Boolean,
    val isVisible: Boolean,
    val onReset: Runnable?,
)
