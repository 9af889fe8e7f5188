/*
 * Maps the free-amenity category filters of the hotel filter data to and from a
 * FreebiesStayFilterConfig keyed by FreeAmenity name. freebiesMap links each amenity to the getter
 * for its CategoryFilter, and both get and set go through it.
 */
package com.pelratra.android.search.hotels.filters.config.accessor

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData
import staymapper.StayCategoryMapper
import stay.filter.config.FreeAmenity
import stay.filter.config.FreebiesStayFilterConfig

internal class FreebiesAccessor(private val stayCategoryMapper: StayCategoryMapper) : ConfigAccessor<FreebiesStayFilterConfig> {

    private val freebiesMap: Map<FreeAmenity, (HotelFilterData) -> CategoryFilter?> = mapOf(
        FreeAmenity.FREE_BREAKFAST to HotelFilterData::getBreakfast,
        FreeAmenity.FREE_PARKING to HotelFilterData::getParking,
        FreeAmenity.FREE_CANCELLATION to HotelFilterData::getFreeCancel,
        FreeAmenity.FREE_WIFI to HotelFilterData::getInternet,
        FreeAmenity.FREE_AIRPORT_SHUTTLE to HotelFilterData::getShuttle
    )

    /**
     * Every FreeAmenity entry gets a key; one missing from freebiesMap, or whose getter returns
     * null, is passed to the mapper as a null filter.
     */
    override fun get(searchData: HotelSearchData, filterData: HotelFilterData) = FreebiesStayFilterConfig(
        FreeAmenity.entries.associate { freeAmenity ->
            freeAmenity.name to stayCategoryMapper.map(searchData, freebiesMap[freeAmenity]?.invoke(filterData))
        }
    )

    override fun set(config: FreebiesStayFilterConfig, filterData: HotelFilterData) {
        // valueOf throws for a key that is not a FreeAmenity name, and a null filter is skipped.
        config.items.forEach { entry ->
            freebiesMap[FreeAmenity.valueOf(entry.key)]?.invoke(filterData)?.isSelected = entry.value.isSelected
        }
    }
}
