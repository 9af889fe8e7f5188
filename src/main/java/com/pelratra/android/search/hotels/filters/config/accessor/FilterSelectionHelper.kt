/*
 * Shared conversion between lists of OptionFilter and value-keyed selection maps, used by the
 * accessors that wrap a single option list.
 */
package com.pelratra.android.search.hotels.filters.config.accessor

import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.model.HotelSearchData
import staymapper.StayOptionToSelectionMapper
import stay.filter.config.StayFilterItems
import stay.filter.config.StayFilterSelection

internal class FilterSelectionHelper(private val stayOptionToSelectionMapper: StayOptionToSelectionMapper) {

    /**
     * A null list gives an empty map; options with a null value are dropped, and if two options
     * share a value the later one wins.
     */
    fun buildSelection(provider: () -> List<OptionFilter>?, searchData: HotelSearchData): Map<String, StayFilterSelection> =
        provider.invoke().orEmpty().mapNotNull { filter -> filter.value?.let { it to stayOptionToSelectionMapper.map(searchData, filter) } }.toMap()

    fun <T : StayFilterItems> updateFilterDataBy(provider: () -> List<OptionFilter>, config: T) {
        // Options whose value is not a key in config.items keep their isSelected.
        provider.invoke().forEach { option -> config.items[option.value]?.let { option.isSelected = it.isSelected } }
    }
}
