package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import com.pelratra.android.R
import searchresults.SearchResultItem

/** How many stays the list shows for how many nights. */
class NumberOfResultsBanner(nightCount: Int, visibleResultsCount: Int, context: Context) : SearchResultItem {
    val text: String = context.resources.getQuantityString(R.plurals.STAYS_NUMBER_OF_RESULTS, visibleResultsCount, visibleResultsCount, nightCount)
}

/** The list's name for the number of results row. */
typealias NumberOfResultsBannerItem = NumberOfResultsBanner
