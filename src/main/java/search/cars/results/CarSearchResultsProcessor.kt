/*
 * Prepares car search results for display. It merges the caller's filter data into the filters
 * carried by the poll response through `CarFilterMapper`. It passes them, with a sort type and
 * filter mode, to the injected `CarFilterSortProcessor`. The opaque-only and default-filter
 * variants are thin wrappers over `filterAndSortResults`. `collateResultsAndAds` then interleaves
 * already processed results with the response's inline ads.
 */
package search.cars.results

import searchresults.SearchResultItem
import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarFilterSortProcessor
import com.pelratra.android.search.filters.iris.FilterItem
import com.pelratra.android.search.filters.model.FilterMode
import com.pelratra.android.search.cars.data.iris.network.model.IrisSortType
import carsearch.CarSort
import inlineads.InlineAdProcessor
import inlineads.SmartPricesBuilder

class CarSearchResultsProcessor(
    private val carFilterSortProcessor: CarFilterSortProcessor,
    private val carFilterMapper: CarFilterMapper,
    private val inlineAdProcessor: InlineAdProcessor,
    private val smartPricesBuilder: SmartPricesBuilder
) {

    fun filterAndSortOpaqueResults(
        pollResponse: IrisCarPollResponse?,
        filterData: CarFilterData?,
        sortType: IrisSortType
    ): List<CarResult> {
        // Opaque results are included upstream and then everything else is removed, so only opaque
        // results are returned.
        return filterAndSortResults(pollResponse, filterData, sortType, includeOpaqueResults = true)
            .filter { it.isOpaque }
    }

    fun filterAndSortResults(
        pollResponse: IrisCarPollResponse?,
        filterData: CarFilterData?,
        sortType: IrisSortType,
        filterStrategy: FilterMode = FilterMode.CURRENT,
        includeOpaqueResults: Boolean = false
    ): List<CarResult> {
        // Merging happens only when the response carries its own filter data. Without it the
        // processor receives an empty filter list, even if `filterData` is given.
        val mergedFilterData = pollResponse?.filterData?.let { irisFilterData ->
            carFilterMapper.mergeV8ToIris(irisFilterData, filterData)
        }

        val currentFilters: List<FilterItem> = mergedFilterData?.allFilters.orEmpty()

        // A null poll response yields an empty list, and the processor is not called.
        return pollResponse?.let {
            carFilterSortProcessor.filterAndSort(it, sortType, currentFilters, filterStrategy, includeOpaqueResults)
        } ?: listOf()
    }

    fun getDefaultFilteredAndSortedResults(
        pollResponse: IrisCarPollResponse?,
        filterData: CarFilterData?,
        sortType: IrisSortType
    ): List<CarResult> {
        // This differs from `filterAndSortResults` only in evaluating filters in their default
        // state rather than their current one.
        return filterAndSortResults(pollResponse, filterData, sortType, filterStrategy = FilterMode.DEFAULT)
    }

    fun collateResultsAndAds(
        processedResults: List<CarSearchResult>,
        sortType: CarSort,
        pollResponse: IrisCarPollResponse
    ): List<SearchResultItem> {
        val inlineAdData = pollResponse.inlineAdsData
        // Ads are collated against the response's own filters, not the merged filters used for
        // filtering.
        val filters = pollResponse.filterData?.allFilters.orEmpty()

        return inlineAdProcessor.collateWithInlineAds(
            processedResults,
            sortType,
            inlineAdData,
            filters,
            pollResponse.currencyCode,
            smartPricesBuilder,
            pageOriginPrefix = PAGE_ORIGIN_PREFIX
        )
    }

    companion object {

        /**
         * This constant is handed to the ad processor as the page origin prefix.
         */
        const val PAGE_ORIGIN_PREFIX = "C..RP..L"
    }
}
