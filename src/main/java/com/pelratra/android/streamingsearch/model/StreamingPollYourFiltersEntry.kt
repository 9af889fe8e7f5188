package com.pelratra.android.streamingsearch.model

import com.pelratra.android.search.cars.filter.CarsFilterSelections

/**
 * One filter the user applied earlier, as a poll response lists the search's filter history: its
 * label, whether it is applied now, and the filter choices it stands for.
 */
class StreamingPollYourFiltersEntry(
    val label: String?,
    val isSelected: Boolean,
    val filterSelections: CarsFilterSelections?,
)
