/*
 * Moves the ambience options of the hotel filter data to and from a StyleFilterConfig, handing
 * both directions to the shared FilterSelectionHelper.
 */
package com.pelratra.android.search.hotels.filters.config.accessor

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData
import stay.filter.config.StyleFilterConfig

internal class AmbienceAccessor(private val helper: FilterSelectionHelper) : ConfigAccessor<StyleFilterConfig> {

    /**
     * The config is keyed by each option's value; set copies only the isSelected flags back onto
     * matching options.
     */
    override fun get(searchData: HotelSearchData, filterData: HotelFilterData) = StyleFilterConfig(helper.buildSelection(filterData::getAmbience, searchData))

    override fun set(config: StyleFilterConfig, filterData: HotelFilterData) {
        helper.updateFilterDataBy(filterData::getAmbience, config)
    }
}
