package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import java.math.BigDecimal
import searchresults.SearchResultItem

/**
 * The banner telling that the filters hide cheaper results: the cheapest hidden price (null when
 * the filters hide nothing cheaper than the cheapest shown), and the click that clears the filters.
 */
class FilterHintBanner(searchState: FlightSearchState, val onClick: (View) -> Unit) : SearchResultItem {

    val cheapestHiddenPrice: BigDecimal? = run {
        val shown = searchState.responseAdapter.getFilteredResults().mapNotNull { it.price }.minOrNull()
        val all = searchState.getRecommendedDefaultFilteredResults(1).firstOrNull()?.price
        all?.takeIf { shown == null || it < shown }
    }
}
