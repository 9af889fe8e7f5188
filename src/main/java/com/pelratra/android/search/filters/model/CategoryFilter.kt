package com.pelratra.android.search.filters.model

import java.math.BigDecimal

/**
 * A yes-or-no filter (free breakfast, free parking): its id, its label, whether only results with
 * it are shown, and the cheapest price among those results.
 */
class CategoryFilter @JvmOverloads constructor(
    val id: String?,
    val label: String?,
    var isSelected: Boolean,
    val price: BigDecimal?,
    val count: Int = 0,
) {
    /** Whether the filter is on, showing only results with it. */
    val isActive: Boolean
        get() = isSelected

    companion object {
        @JvmStatic
        fun isActive(filter: CategoryFilter?): Boolean = filter?.isActive == true
    }

    /** Turns the filter off. */
    fun reset() {
        isSelected = false
    }

    /** Turns the filter on or off. */
    fun toggle() {
        isSelected = !isSelected
    }
}
