/*
 * Declares what a car search's Iris poll data offers its callers: raw, filtered and sorted result
 * lists and their counts, filters and hints, progress flags, errors and sharing. Every member here
 * has a same-named counterpart on StreamingCarSearchService except onPollResponse and
 * clearPollState, the only two that feed or empty the data. The two interfaces are not related by
 * inheritance. Nullable types mark what may be absent, such as the search id, the filters or the
 * poll error.
 */
package com.pelratra.android.streamingsearch.service.car

import android.content.Context
import app.search.status.PollResponseDetails
import carsearch.CarSearchState
import carsearch.CarSort
import com.pelratra.android.search.cars.data.iris.IrisPollState
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarFilterEvaluator
import com.pelratra.android.search.cars.filter.CarFilterHintResult
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.streamingsearch.model.FailureExplanation
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import searchresults.SearchResultItem
import sharing.Shareable

/**
 * An Iris car search's poll data: it takes each poll ([onPollResponse]) and answers the car
 * search state's queries from the latest one.
 */
interface CarStreamingSearchService {
    val displayMessages: List<SearchDisplayMessage>
    /**
     * Nullable, unlike the list members, so callers must handle missing filters, while the lists
     * come back empty rather than null.
     */
    val filterData: CarFilterData?
    val pollError: FailureExplanation?
    val pollResponseDetails: PollResponseDetails?
    val rawOpaqueResults: List<CarSearchResult>
    val rawResults: List<CarSearchResult>
    val rawResultsCount: Int
    val searchId: String?
    val shareable: Shareable?
    val yourFilters: List<StreamingPollYourFiltersEntry>
    val hasResultsWithPricesOrSearchComplete: Boolean
    val isSearchCompleteWithResults: Boolean
    val hasPrivateRate: Boolean
    val hasSearchPollError: Boolean
    val shouldHideInterstitial: Boolean
    val currencyCode: String?
    val isIrisCar: Boolean
    val isFirstPhaseComplete: Boolean
    val isSearchComplete: Boolean
    val hasResponse: Boolean
    val isSuccessful: Boolean
    val canShare: Boolean

    /**
     * Takes the search state, so the collated list, and the count from the next member, depend on
     * the caller's state and not only on the latest poll.
     */
    fun getCollatedResultsWithAds(searchState: CarSearchState): List<SearchResultItem>
    fun getCollatedResultsWithAdsCount(searchState: CarSearchState): Int
    /**
     * Returns a CarSearchState made from the poll and previousState, so each poll is read against
     * the state before it; preFiltering may be null.
     */
    fun onPollResponse(state: IrisPollState, preFiltering: CarsFilterSelections?, request: StreamingCarSearchRequest, previousState: CarSearchState): CarSearchState
    fun resetFilters()
    fun clearPollState()
    fun isSearchSafe(state: CarSearchState): Boolean
    fun getPriceForFilteredCheapestResultForSort(context: Context, sort: CarSort): String?
    fun getFilteredOpaqueResults(sort: CarSort): List<CarSearchResult>
    fun getFilteredSortedResults(sort: CarSort): List<CarSearchResult>
    fun getFilteredSortedResultsCount(sort: CarSort): Int
    /**
     * The evaluator comes from the caller and is typed to CarSearchResult, so the filter logic
     * used for hints is chosen outside this service.
     */
    fun getFilterHintData(searchState: CarSearchState, carFilterEvaluator: CarFilterEvaluator<CarSearchResult>): CarFilterHintResult
    fun buildErrorMessageForLogging(): String
    fun getDefaultFilteredSortedResults(sort: CarSort): List<CarSearchResult>
    fun isSafeToBroadcast(): Boolean
    fun handleSearchTimings()
    fun adjustYourFilters()
}
