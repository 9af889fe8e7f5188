/*
 * Contract for reading one filter config out of hotel filter data and writing it back.
 */
package com.pelratra.android.search.hotels.filters.config.accessor

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData
import stay.filter.config.FilterConfig

internal interface ConfigAccessor<T : FilterConfig> {

    fun get(searchData: HotelSearchData, filterData: HotelFilterData): T

    /**
     * Mutates filterData in place rather than returning new data.
     */
    fun set(config: T, filterData: HotelFilterData)
}
