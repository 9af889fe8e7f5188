/*
 * Bridges the neighborhood options of the hotel filter data and a NeighborhoodsStayFilterConfig,
 * using FilterSelectionHelper in both directions.
 */
package com.pelratra.android.search.hotels.filters.config.accessor

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData
import stay.filter.config.NeighborhoodsStayFilterConfig

internal class NeighborhoodsAccessor(private val helper: FilterSelectionHelper) : ConfigAccessor<NeighborhoodsStayFilterConfig> {

    /**
     * Each selection comes from the stay option mapper given the search data and one option.
     */
    override fun get(searchData: HotelSearchData, filterData: HotelFilterData) = NeighborhoodsStayFilterConfig(helper.buildSelection(filterData::getNeighborhoods, searchData))

    override fun set(config: NeighborhoodsStayFilterConfig, filterData: HotelFilterData) {
        // Config entries whose key matches no current option are ignored.
        helper.updateFilterDataBy(filterData::getNeighborhoods, config)
    }
}
