package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import android.view.View
import com.pelratra.android.R
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import searchresults.SearchResultItem

/**
 * The row of a region's or country's search that names its cities with stays ([cities], each with
 * its count); [onCitySelected] applies [filterData] narrowed to the city tapped.
 */
class TopDestinationsItem(
    val searchDestination: String,
    val filterData: HotelFilterData,
    val cities: List<OptionFilter>,
    val onCitySelected: (View, HotelFilterData) -> Unit,
    context: Context,
) : SearchResultItem {

    val text: String = context.getString(R.string.STAYS_TOP_DESTINATIONS_TITLE, searchDestination, cities.joinToString { "${it.label} (${it.count})" })

    /** Shows only the first city's stays. */
    fun selectFirstCity(view: View) {
        val first = cities.firstOrNull() ?: return
        filterData.cities?.forEach { it.isSelected = it.value == first.value }
        onCitySelected(view, filterData)
    }
}
