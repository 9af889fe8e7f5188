/*
 * Records which filter is chosen: none, all filters at once, or one StayFilterType.
 */
package com.pelratra.android.search.hotels.filters.ui

import com.pelratra.android.search.hotels.filters.StayFilterType

sealed interface FilterSelection {
    data object NoSelection : FilterSelection {
        override fun toString(): String {
            return "None"
        }
    }

    data object AllFilters : FilterSelection {
        override fun toString(): String {
            return "AllFilters"
        }
    }

    /**
     * The toString output embeds the filter type's own toString, for example
     * Filter(filterType=CITIES).
     */
    data class FilterSelected(val filterType: StayFilterType) : FilterSelection {
        override fun toString(): String {
            return "Filter(filterType=$filterType)"
        }
    }
}
