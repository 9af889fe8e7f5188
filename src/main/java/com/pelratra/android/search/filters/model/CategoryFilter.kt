package com.pelratra.android.search.filters.model

import java.math.BigDecimal

/**
 * A yes-or-no filter (free breakfast, free parking): its id, its label, whether only results with
 * it are shown, and the cheapest price among those results.
 */
class CategoryFilter(
    val id: String?,
    val label: String?,
    var isSelected: Boolean,
    val price: BigDecimal?,
) {
    /** Whether the filter is on, showing only results with it. */
    val isActive: Boolean
        get() = isSelected

    companion object {
        @JvmStatic
        fun isActive(filter: CategoryFilter?): Boolean = filter?.isActive == true
    }
}
