package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import android.view.View
import carsearch.CarSearchState
import com.pelratra.android.R
import searchresults.SearchResultItem

/**
 * The row telling that the filters hide cheaper results; a click runs [onClickListener] (which
 * clears the filters).
 */
class FilterHintBanner(
    context: Context,
    searchState: CarSearchState,
    val onClickListener: View.OnClickListener,
) : SearchResultItem {
    val text: String = context.getString(R.string.CAR_FILTER_HINT_CHEAPER_RESULTS_HIDDEN)
}
