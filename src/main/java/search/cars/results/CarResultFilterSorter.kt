/*
 * Turns an Iris car poll response into the ordered list of car results to display. `filterAndSort`
 * walks the response's index order for the chosen sort type. It keeps indices that pass the
 * `FilterEvaluator` under the given mode and the P2P bucket rule, then maps them to results. It
 * then drops opaque results unless they are requested and drops results with zero providers. Last,
 * it applies the debug results filter preference. If the final list is empty while no filter is
 * applied, an error is logged with the search id and sharing path.
 */
package search.cars.results

import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.preferences.DebugResultFilterPreferences
import com.pelratra.android.preferences.DebugResultsFilter
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.iris.network.model.IrisSortType
import com.pelratra.android.search.cars.filter.CarFilterSortProcessor
import com.pelratra.android.search.filters.iris.BucketFilter
import com.pelratra.android.search.filters.iris.FilterEvaluator
import com.pelratra.android.search.filters.iris.FilterItem
import com.pelratra.android.search.filters.model.FilterMode
import app.search.status.CarResult

/**
 * Handles Iris Car filter processing logic, such as filtering and sorting.
 */
class CarResultFilterSorter(
    private val filterEvaluator: FilterEvaluator,
    private val debugResultFilterPreferences: DebugResultFilterPreferences,
) : CarFilterSortProcessor {

    override fun filterAndSort(
        pollResponse: IrisCarPollResponse,
        sortType: IrisSortType,
        filters: List<FilterItem>,
        filterStrategy: FilterMode,
        includeOpaqueResults: Boolean
    ): List<CarResult> {
        val results = pollResponse.results

        // With no results there is nothing to index, so the sort map is not read at all.
        if (results.isEmpty()) {
            return emptyList()
        } else {
            // The sort map holds indices into `results` in sort order, and a sort type missing
            // from it gives an empty list. Filtering runs on indices before mapping because the
            // evaluator and buckets work by index. `mapNotNull` drops any index past the end: for
            // `sortMap` [3, 0, 5] with four results, index 5 is discarded.
            val filteredResults = pollResponse.sortMap[sortType].orEmpty().asSequence()
                .filter { applyFilterByStrategy(filterStrategy, filters, it) }
                .filter { p2pFilterProcessing(filters, it, pollResponse) }
                .mapNotNull { results.getOrNull(it) }
                .filter {
                    // Opaque results are kept only when the caller asks for them; otherwise each
                    // one with `isOpaque` set is removed.
                    if (includeOpaqueResults) {
                        true
                    } else {
                        !it.isOpaque
                    }
                }
                .filter { it.providerCount != 0 }
                .toList()
                .filterByDebugSetting()

            // This runs after the debug filter, so a list emptied by that preference is also
            // checked here.
            checkFilteredResults(filteredResults, pollResponse, filters)

            return filteredResults
        }
    }

    /**
     * `FilterMode.DEFAULT` asks whether an item shows under the default filter state; every other
     * mode uses the currently applied state.
     */
    private fun applyFilterByStrategy(
        filterStrategy: FilterMode,
        filters: List<FilterItem>,
        index: Int
    ) = if (filterStrategy == FilterMode.DEFAULT) {
        filterEvaluator.isItemShowingByDefault(filters, index)
    } else {
        filterEvaluator.isItemShowing(filters, index)
    }

    private fun checkFilteredResults(
        filteredResults: List<CarResult>,
        pollResponse: IrisCarPollResponse,
        filters: List<FilterItem>
    ) {
        if (filteredResults.isEmpty()) {
            // `results` is never empty at this point, because an empty list returns early, so in
            // practice the log depends only on the applied-filter count being zero.
            if (filterEvaluator.appliedFiltersCount(filters) == 0 && pollResponse.results.isNotEmpty()) {
                Logger.errorWithExtras(message = "All results have been excluded by inactive filters") {
                    addExtra("searchId", pollResponse.searchId)
                    addExtra("searchUrl", pollResponse.sharingPath)
                }
            }
        }
    }

    /**
     * Finds the first `BucketFilter` that has an item with id `P2P_FILTER_ID`. That item's
     * position selects a bucket of result indices. With no such filter, or with the filter active,
     * every index passes. Example: the item is at position 2 and `buckets[2]` is {4, 7}; index 7
     * passes only if result 7 is the first P2P result.
     */
    private fun p2pFilterProcessing(filters: List<FilterItem>, index: Int, pollResponse: IrisCarPollResponse): Boolean {
        val firstBucketIndexedByItem = filters.filterIsInstance<BucketFilter>().map { filter ->
            val indexedByItem = filter.items.indexOfFirst { it.id == P2P_FILTER_ID }

            filter to indexedByItem
        }.firstOrNull { it.second != -1 }

        val filter = firstBucketIndexedByItem?.first ?: return true
        val filterIndex = firstBucketIndexedByItem.second

        if (!filter.isActive) {
            val buckets = filter.buckets.getOrNull(filterIndex)
            // while the P2P filter is inactive, only the first P2P result of its bucket is shown
            if (buckets != null && index in buckets) {
                // An index with no result passes here and is removed later by `mapNotNull`.
                return pollResponse.results.getOrNull(index)?.isFirstP2P ?: true
            }
        }

        return true
    }

    /**
     * Only `WHISKY`, `PRIVATE_DEALS` and `MOBILE_RATES` narrow the list; any other preference
     * value returns it unchanged.
     */
    private fun List<CarResult>.filterByDebugSetting() =
        when (debugResultFilterPreferences.debugResultsFilter) {
            DebugResultsFilter.WHISKY -> this.filter { it.hasWhiskyBookingOption }
            DebugResultsFilter.PRIVATE_DEALS -> this.filter { it.isPrivateRate }
            DebugResultsFilter.MOBILE_RATES -> this.filter { it.isMobileRate }
            else -> this
        }

    companion object {

        const val P2P_FILTER_ID = "p2p"
    }
}
