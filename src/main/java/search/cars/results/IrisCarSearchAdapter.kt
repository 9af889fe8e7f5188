/*
 * Implements StreamingCarSearchService on top of an IrisCarSearchController, mostly by forwarding
 * each call unchanged to it. The result list, result counts and private-rate flag instead read the
 * current poll response directly. That response is reached through the controller's session and
 * its poll state, and it is read again on every access through the pollResponse and pollState
 * getters. Nothing is cached here, so each call sees whatever session the controller holds at that
 * moment. With no session, state or response, the counts fall back to 0, the private-rate flag to
 * false, and getRawResults passes a null response and a null list to the mapper.
 */
package search.cars.results

import android.content.Context
import carsearch.CarSearchState
import carsearch.CarSort
import app.search.status.CarResult
import app.search.status.PollResponseDetails
import com.pelratra.android.search.cars.data.iris.CarSearchResultMapper
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.iris.IrisPollState
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarFilterEvaluator
import com.pelratra.android.search.cars.filter.CarFilterHintResult
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.streamingsearch.model.FailureExplanation
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchService
import searchresults.SearchResultItem
import sharing.Shareable

internal class IrisCarSearchAdapter(
    private val irisCarResponseAdapter: IrisCarSearchController,
    private val carSearchResultMapper: CarSearchResultMapper,
) : StreamingCarSearchService {

    /**
     * Computed on each access, so a newer poll stored in the controller's session is seen at once;
     * null when the session, its state or the state's response is null.
     */
    private val pollResponse: IrisCarPollResponse?
        get() = pollState?.response

    private val pollState: IrisPollState?
        get() = irisCarResponseAdapter.session?.state

    override fun adjustYourFilters() {
        irisCarResponseAdapter.adjustYourFilters()
    }

    override fun buildErrorMessageForLogging(): String? {
        return irisCarResponseAdapter.buildErrorMessageForLogging()
    }

    override fun getCanShare(): Boolean {
        return irisCarResponseAdapter.canShare
    }

    override fun getCollatedResultsWithAds(searchState: CarSearchState): List<SearchResultItem?>? {
        return irisCarResponseAdapter.getCollatedResultsWithAds(searchState)
    }

    /**
     * Counts every server-driven entry, not only CarResult ones, and ignores searchState; for
     * example, 12 entries of which 3 are not CarResult return 12 here, while getRawResults hands
     * only 9 to the mapper.
     */
    override fun getCollatedResultsWithAdsCount(searchState: CarSearchState): Int {
        var responseResultCount = 0
        val pollResponse = this.pollResponse
        if (pollResponse != null) {
            val serverDrivenResults = pollResponse.serverDrivenResults
            if (serverDrivenResults != null) {
                responseResultCount = serverDrivenResults.size
            }
        }

        return responseResultCount
    }

    override fun getCurrencyCode(): String? {
        return irisCarResponseAdapter.currencyCode
    }

    override fun getDefaultFilteredSortedResults(sort: CarSort): List<CarSearchResult>? {
        return irisCarResponseAdapter.getDefaultFilteredSortedResults(sort)
    }

    override fun getDisplayMessages(): List<SearchDisplayMessage?>? {
        return irisCarResponseAdapter.displayMessages
    }

    override fun getFilterData(): CarFilterData? {
        return irisCarResponseAdapter.filterData
    }

    override fun getFilterHintData(
        searchState: CarSearchState,
        carFilterEvaluator: CarFilterEvaluator<CarSearchResult>,
    ): CarFilterHintResult? {
        return irisCarResponseAdapter.getFilterHintData(searchState, carFilterEvaluator)
    }

    override fun getFilteredOpaqueResults(sort: CarSort): List<CarSearchResult?>? {
        return irisCarResponseAdapter.getFilteredOpaqueResults(sort)
    }

    /**
     * Ignores sort and does no filtering of its own: any filtering or order is only what the
     * response and the mapper produce through getRawResults.
     */
    override fun getFilteredSortedResults(sort: CarSort): List<CarSearchResult>? {
        return getRawResults()
    }

    /**
     * Uses the server-reported filtered total rather than the size of any list here; a missing
     * response or a null total both give 0, and since the value starts at 0 and is reset to 0 on
     * null, the final !! always has a value.
     */
    override fun getFilteredSortedResultsCount(sort: CarSort): Int {
        var totalFilteredResultsCount: Int? = 0
        val pollResponse = this.pollResponse
        if (pollResponse != null) {
            totalFilteredResultsCount = pollResponse.totalFilteredResultsCount

            if (totalFilteredResultsCount == null) {
                totalFilteredResultsCount = 0
            }
        }

        return totalFilteredResultsCount!!
    }

    /**
     * A missing response and a null flag both count as false.
     */
    override fun getHasPrivateRate(): Boolean {
        val pollResponse = this.pollResponse
        if (pollResponse != null) {
            val hasPrivateRate = pollResponse.hasPrivateRate
            if (hasPrivateRate != null) {
                return hasPrivateRate
            }
        }
        return false
    }

    override fun getHasResponse(): Boolean {
        return irisCarResponseAdapter.hasResponse
    }

    override fun getHasResultsWithPricesOrSearchComplete(): Boolean {
        return irisCarResponseAdapter.hasResultsWithPricesOrSearchComplete
    }

    override fun getHasSearchPollError(): Boolean {
        return irisCarResponseAdapter.hasSearchPollError
    }

    override fun getPollError(): FailureExplanation? {
        return irisCarResponseAdapter.pollError
    }

    override fun getPollResponseDetails(): PollResponseDetails? {
        return irisCarResponseAdapter.pollResponseDetails
    }

    override fun getPriceForFilteredCheapestResultForSort(
        context: Context,
        sort: CarSort,
    ): String? {
        return irisCarResponseAdapter.getPriceForFilteredCheapestResultForSort(context, sort)
    }

    override fun getRawOpaqueResults(): List<CarSearchResult?>? {
        return irisCarResponseAdapter.rawOpaqueResults
    }

    override fun getRawResults(): List<CarSearchResult>? {
        val pollResponse = this.pollResponse
        // Keeps only CarResult entries and drops other server-driven item types; the list is null
        // when the response or its server-driven list is null.
        val results = pollResponse?.serverDrivenResults?.filterIsInstance<CarResult>()

        // The response goes to the mapper alongside the filtered list; this re-reads the
        // pollResponse getter rather than reusing the local copy, so both come from the
        // controller's session at the time of each read.
        return carSearchResultMapper.mapIrisToCarSearchResult(this.pollResponse, results)
    }

    /**
     * Same count as getCollatedResultsWithAdsCount: all server-driven entries, or 0 without a
     * response or list.
     */
    override fun getRawResultsCount(): Int {
        var serverDrivenResultsCount = 0
        val pollResponse = this.pollResponse
        if (pollResponse != null) {
            val serverDrivenResults = pollResponse.serverDrivenResults
            if (serverDrivenResults != null) {
                serverDrivenResultsCount = serverDrivenResults.size
            }
        }

        return serverDrivenResultsCount
    }

    override fun getSearchId(): String? {
        return irisCarResponseAdapter.searchId
    }

    override fun getShareable(): Shareable? {
        return irisCarResponseAdapter.shareable
    }

    override fun getShouldHideInterstitial(): Boolean {
        return irisCarResponseAdapter.shouldHideInterstitial
    }

    override fun getYourFilters(): List<StreamingPollYourFiltersEntry?>? {
        return irisCarResponseAdapter.yourFilters
    }

    override fun handleSearchTimings() {
        irisCarResponseAdapter.handleSearchTimings()
    }

    override fun isFirstPhaseComplete(): Boolean {
        return irisCarResponseAdapter.isFirstPhaseComplete
    }

    override fun isIrisCar(): Boolean {
        return irisCarResponseAdapter.isIrisCar
    }

    override fun isSafeToBroadcast(): Boolean {
        return irisCarResponseAdapter.isSafeToBroadcast()
    }

    override fun isSearchComplete(): Boolean {
        return irisCarResponseAdapter.isSearchComplete
    }

    override fun isSearchCompleteWithResults(): Boolean {
        return irisCarResponseAdapter.isSearchCompleteWithResults
    }

    override fun isSearchSafe(state: CarSearchState): Boolean {
        return irisCarResponseAdapter.isSearchSafe(state)
    }

    override fun isSuccessful(): Boolean {
        return irisCarResponseAdapter.isSuccessful
    }

    override fun resetFilters() {
        irisCarResponseAdapter.resetFilters()
    }
}
