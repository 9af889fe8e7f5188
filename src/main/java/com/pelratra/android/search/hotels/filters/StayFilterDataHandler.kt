package com.pelratra.android.search.hotels.filters

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData

/**
 * Which filters of a stays search narrow its results and which it offers, and resetting one. A
 * search starts with every city, neighborhood and booking site shown and no amenity, style or
 * freebie required; a filter is active once it differs from that.
 */
class StayFilterDataHandler {

    fun getActiveFilters(searchData: HotelSearchData?, filterData: HotelFilterData?): Set<StayFilterType> {
        filterData ?: return emptySet()
        return StayFilterType.entries.filter { type ->
            shown(filterData, type).orEmpty().any { !it.isSelected } ||
                required(filterData, type).orEmpty().any { it.isSelected } ||
                freebies(filterData, type).orEmpty().any { it.isSelected }
        }.toSet()
    }

    fun getVisibleFilters(searchData: HotelSearchData?, filterData: HotelFilterData?): Set<StayFilterType> {
        filterData ?: return emptySet()
        return StayFilterType.entries.filter { type ->
            !shown(filterData, type).isNullOrEmpty() || !required(filterData, type).isNullOrEmpty() || !freebies(filterData, type).isNullOrEmpty()
        }.toSet()
    }

    /** Back to the search's start for [type]: all shown, or none required. */
    fun resetFilterOf(type: StayFilterType, filterData: HotelFilterData) {
        shown(filterData, type)?.forEach { it.isSelected = true }
        required(filterData, type)?.forEach { it.isSelected = false }
        freebies(filterData, type)?.forEach { it.isSelected = false }
    }

    /** The options of [type] whose stays are shown while selected. */
    private fun shown(data: HotelFilterData, type: StayFilterType): List<OptionFilter>? = when (type) {
        StayFilterType.CITIES -> data.cities
        StayFilterType.NEIGHBORHOODS -> data.neighborhoods
        StayFilterType.BOOKING_PROVIDERS -> data.sites
        else -> null
    }

    /** The options of [type] that stays must have while selected. */
    private fun required(data: HotelFilterData, type: StayFilterType): List<OptionFilter>? = when (type) {
        StayFilterType.AMENITIES -> data.amenities
        StayFilterType.STYLE -> data.ambience
        else -> null
    }

    private fun freebies(data: HotelFilterData, type: StayFilterType): List<CategoryFilter>? =
        if (type == StayFilterType.FREEBIES) listOfNotNull(data.breakfast, data.parking, data.freeCancel, data.internet, data.shuttle) else null
}
