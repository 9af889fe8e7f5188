/*
 * Reads the booking-site options of the hotel filter data into a BookingSitesFilterConfig and
 * writes their selection back via FilterSelectionHelper.
 */
package com.pelratra.android.search.hotels.filters.config.accessor

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData
import stay.filter.config.BookingSitesFilterConfig

internal class SitesAccessor(private val helper: FilterSelectionHelper) : ConfigAccessor<BookingSitesFilterConfig> {

    /**
     * A null sites list yields an empty selection map.
     */
    override fun get(searchData: HotelSearchData, filterData: HotelFilterData) = BookingSitesFilterConfig(helper.buildSelection(filterData::getSites, searchData))

    override fun set(config: BookingSitesFilterConfig, filterData: HotelFilterData) {
        // Only options whose value is a key in config.items change.
        helper.updateFilterDataBy(filterData::getSites, config)
    }
}
