package com.pelratra.android.search.filters.model

/**
 * A filter on a range of values (bags, passengers, price): the values it steps through, and the
 * indexes of the default and the chosen lowest and highest value.
 */
open class RangeFilter(
    val values: List<Int>,
    val defaultMinimum: Int,
    val defaultMaximum: Int,
    var selectedMinimum: Int,
    var selectedMaximum: Int,
) {
    /** Whether the chosen range differs from the default one. */
    val isActive: Boolean
        get() = selectedMinimum != defaultMinimum || selectedMaximum != defaultMaximum
}

/** A range filter on the price, in the search's currency. */
class PriceRangeFilter(values: List<Int>, defaultMinimum: Int, defaultMaximum: Int, selectedMinimum: Int, selectedMaximum: Int) :
    RangeFilter(values, defaultMinimum, defaultMaximum, selectedMinimum, selectedMaximum)
