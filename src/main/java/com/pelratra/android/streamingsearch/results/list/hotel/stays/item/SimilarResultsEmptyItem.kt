package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import com.pelratra.android.R
import searchresults.SearchResultItem

/** The title over the stays similar to a search with no or low results, or that there are none ([isEmpty]). */
class SimilarResultsEmptyItem(val isEmpty: Boolean, context: Context) : SearchResultItem {
    val text: String = context.getString(if (isEmpty) R.string.STAYS_NO_SIMILAR_RESULTS else R.string.STAYS_SIMILAR_RESULTS_TITLE)
}

/** The list's name for the similar results title row. */
typealias SimilarResultsTitleItem = SimilarResultsEmptyItem
