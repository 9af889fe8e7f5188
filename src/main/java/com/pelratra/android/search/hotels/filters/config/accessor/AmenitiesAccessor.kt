/*
 * Converts the amenity options of the hotel filter data to and from an AmenitiesStayFilterConfig,
 * handing the work to FilterSelectionHelper.
 */
package com.pelratra.android.search.hotels.filters.config.accessor

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData
import stay.filter.config.AmenitiesStayFilterConfig

internal class AmenitiesAccessor(private val helper: FilterSelectionHelper) : ConfigAccessor<AmenitiesStayFilterConfig> {

    /**
     * Options with a null value are left out of the built selection map.
     */
    override fun get(searchData: HotelSearchData, filterData: HotelFilterData) = AmenitiesStayFilterConfig(helper.buildSelection(filterData::getAmenities, searchData))

    override fun set(config: AmenitiesStayFilterConfig, filterData: HotelFilterData) {
        // Only isSelected changes, and options the config has no entry for keep their current
        // state.
        helper.updateFilterDataBy(filterData::getAmenities, config)
    }
}
