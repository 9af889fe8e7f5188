package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import android.view.View
import com.pelratra.android.R
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import searchresults.SearchResultItem

/**
 * The notice that the filters leave no or few stays ([visibleResultsCount]); a tap clears the
 * filters ([clearFilters]).
 */
class NoResultsItem(
    val visibleResultsCount: Int,
    val filterData: HotelFilterData?,
    val currencyCode: String,
    val isStarsProhibited: Boolean,
    val clearFilters: () -> Unit,
    val applyFilter: (View, HotelFilterData) -> Unit,
    val currentFilter: () -> HotelFilterData?,
    context: Context,
) : SearchResultItem {
    val text: String = context.resources.getQuantityString(R.plurals.STAYS_NO_OR_LOW_RESULTS, visibleResultsCount, visibleResultsCount)
}

/** The list's name for the no or low results row. */
typealias NoOrLowResultsItem = NoResultsItem
