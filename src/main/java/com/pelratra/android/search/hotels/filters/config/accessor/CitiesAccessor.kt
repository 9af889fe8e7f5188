/*
 * Reads the city options of the hotel filter data into a CitiesStayFilterConfig and writes
 * selections back, both through FilterSelectionHelper.
 */
package com.pelratra.android.search.hotels.filters.config.accessor

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData
import stay.filter.config.CitiesStayFilterConfig

internal class CitiesAccessor(private val helper: FilterSelectionHelper) : ConfigAccessor<CitiesStayFilterConfig> {

    override fun get(searchData: HotelSearchData, filterData: HotelFilterData) = CitiesStayFilterConfig(helper.buildSelection(filterData::getCities, searchData))

    override fun set(config: CitiesStayFilterConfig, filterData: HotelFilterData) {
        // Writing back looks up each option by its value, the same key get used, so selections
        // made on a config from get land on the right options.
        helper.updateFilterDataBy(filterData::getCities, config)
    }
}
