/*
 * Maps StayFilterType values onto the six FilterCategory constants, one to one for the listed
 * types.
 */
package com.pelratra.android.search.hotels.filters.ui

import com.pelratra.android.search.hotels.filters.StayFilterType

internal enum class FilterCategory {
    CITIES, NEIGHBORHOODS, AMENITIES, BOOKING_PROVIDERS, STYLE, FREEBIES;

    companion object {
        /**
         * Returns null both for a null argument and for any StayFilterType that reaches the else
         * branch, so callers must handle types without a category.
         */
        fun findOrNull(stayFilter: StayFilterType?): FilterCategory? {
            return when (stayFilter) {
                StayFilterType.CITIES -> CITIES
                StayFilterType.NEIGHBORHOODS -> NEIGHBORHOODS
                StayFilterType.AMENITIES -> AMENITIES
                StayFilterType.BOOKING_PROVIDERS -> BOOKING_PROVIDERS
                StayFilterType.STYLE -> STYLE
                StayFilterType.FREEBIES -> FREEBIES
                else -> null
            }
        }
    }
}
