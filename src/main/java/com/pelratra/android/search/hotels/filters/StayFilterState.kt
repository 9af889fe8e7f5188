/*
 * Immutable snapshot of the hotel filter screen: current filter data, active-filter and result
 * counts, active and visible filter types, and their configurations.
 */
package com.pelratra.android.search.hotels.filters

import com.pelratra.android.search.hotels.filters.model.HotelFilterData

data class StayFilterState(
    val filterData: HotelFilterData? = null,
    val activeFilterCount: Int = 0,
    val numberOfResults: Int = 0,
    val activeFilters: Set<StayFilterType> = emptySet(),
    val visibleFilters: Set<StayFilterType> = emptySet(),
    val filterConfigurations: StayFilterConfigurationsState = StayFilterConfigurationsState.Empty
)
