package com.pelratra.android.core.ui.tooling.compose.widget.filterchip

/** One chip of a filter toolbar: the filter it opens ([id]), its name and whether it is applied. */
data class FilterChipItem<T>(val id: T, val label: String, val isSelected: Boolean)
