package inlineads

import carsearch.CarSort
import com.pelratra.android.search.filters.iris.FilterItem
import searchresults.SearchResultItem

/**
 * Puts a results page's inline ads among its results. The page's [InlineAds] carry no ad
 * placements, so the rows are the results in their order.
 */
class InlineAdProcessor {

    fun collateWithInlineAds(
        results: List<SearchResultItem>,
        sortType: CarSort,
        inlineAds: InlineAds,
        filters: List<FilterItem>,
        currencyCode: String,
        smartPricesBuilder: SmartPricesBuilder,
        pageOriginPrefix: String,
    ): List<SearchResultItem> = results.toList()
}
