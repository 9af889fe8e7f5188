package com.pelratra.android.search.filters.model

import java.math.BigDecimal

/**
 * One option of a list filter (a city, a booking site, an amenity): the value the server knows it
 * by, its label, whether results with it are shown, the cheapest price among those results, and whether the option is hidden from the list.
 */
class OptionFilter(
    val value: String?,
    val label: String?,
    var isSelected: Boolean,
    val price: BigDecimal?,
    val isHidden: Boolean = false,
)
