/*
 * Adapts an Iris polling session to the car streaming search service. Each poll goes through
 * onPollResponse, which maps the poll state to a UI status, rebuilds the shared session with the
 * session builder and returns an updated search state holding a copy of the active filters. Nearly
 * every other member reads that one volatile session through pollState, so answers change as
 * responses arrive. While no session or response exists, they fall back to null, false, zero or
 * empty lists. Result queries pass the response and current filter data to the results processor
 * for filtering, sorting or ad collation, then convert the raw Iris results with the mapper.
 */
package search.cars.results

import location.IrisAirportLocation
import android.content.Context
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.search.cars.data.iris.CarSearchResultMapper
import com.pelratra.android.search.cars.data.iris.CarSessionBuilder
import com.pelratra.android.search.cars.data.iris.IrisPollState
import com.pelratra.android.search.cars.data.iris.network.model.IrisSortType
import com.pelratra.android.search.cars.data.model.CarAirportCoordinates
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarFilterEvaluator
import com.pelratra.android.search.cars.filter.CarFilterHintResult
import com.pelratra.android.search.cars.filter.CarFilterHintResultImpl
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.CarPriceOption
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.search.filters.iris.FilterEvaluator
import com.pelratra.android.search.filters.model.FilterMode
import com.pelratra.android.streamingsearch.model.ErrorDetails
import com.pelratra.android.streamingsearch.model.FailureExplanation
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.model.car.CarFilterDataImpl
import com.pelratra.android.streamingsearch.service.car.CarSearchState.CarSearchStateBuilder
import com.pelratra.android.streamingsearch.service.car.CarStreamingSearchService
import com.pelratra.android.streamingsearch.service.SearchTimingTracker
import com.pelratra.android.tracking.streamingsearch.SearchTrackingEvents
import app.search.status.CarSearchSession
import app.search.status.CarResult
import app.search.status.PollResponseDetails
import app.search.status.SearchStatus
import sharing.Shareable
import carsearch.CarSearchState
import carsearch.CarSort
import searchresults.SearchResultItem
import settings.ApplicationSettings
import urls.UrlBuilder

/**
 * Keeps no state apart from session, and consults its collaborators on each call. The
 * collaborators are the results processor, mapper, settings, filter evaluator and session builder.
 */
class IrisCarSearchController(private val resultCollator: CarSearchResultsProcessor, private val carSearchResultMapper: CarSearchResultMapper, private val applicationSettings: ApplicationSettings, private val filterEvaluator: FilterEvaluator, private val sessionBuilder: CarSessionBuilder) : CarStreamingSearchService {

    /**
     * Volatile, so a session written by onPollResponse or clearPollState is seen by readers on
     * other threads. Getters read it anew on each access, so two reads in one getter can see
     * different sessions.
     */
    @Volatile
    var session: CarSearchSession? = null

    // The first error fills the details; every further error becomes a "code: description" line.
    private fun buildPollError(): FailureExplanation? {
        // Only an ErrorPollState with an error response gives a result. For errors [A with "bad
        // date", B with null, C with "x"], the details take A and "bad date", and the extra lines
        // are "B" and "C: x". An empty error list gives details with a null code and description,
        // and no lines.
        return (pollState as? IrisPollState.ErrorPollState)?.errorResponse?.let { errorResponse ->
            val firstError = errorResponse.errors.firstOrNull()
            val errorDetails = ErrorDetails(null, firstError?.errorCode, firstError?.errorDescription)
            FailureExplanation(errorResponse.errorMessage, errorResponse.errors.filterIndexed { index, _ -> index > 0 }.map { "${it.errorCode}${if (it.errorDescription == null) "" else ": ${it.errorDescription}"}" }, errorDetails)
        }
    }

    private val filterHistory: List<StreamingPollYourFiltersEntry>
        get() :List<StreamingPollYourFiltersEntry> = pollState?.response?.filterHistory ?: emptyList()

    override val displayMessages: List<SearchDisplayMessage>
        get() :List<SearchDisplayMessage> = pollState?.response?.displayMessages ?: emptyList()

    /**
     * Comes from the session rather than the response, so it is the filter object that
     * resetFilters and adjustYourFilters change.
     */
    override val filterData: CarFilterData?
        get() = session?.filterData

    /**
     * Rebuilt on every read, so each access creates a new explanation.
     */
    override val pollError: FailureExplanation?
        get() = buildPollError()

    override val pollResponseDetails: PollResponseDetails?
        get() {
        val response = pollState?.response ?: return null
        val daysCount = response.daysCount
        // Agencies without a logo URL first map to an empty string, and the next step drops them,
        // so logoUrls keeps only agencies whose logo URL was present.
        val carAgencyMap = response.agencyMap.mapValues {
            it.value.logoUrl?.let { url ->
                UrlBuilder.buildAbsoluteUrl(url)
            } ?: ""
        }
        val logoUrls = carAgencyMap.filter { it.value.isNotEmpty() }
        val airportCoordinates = mapToCarAirportCoordinates(response.pickupAirports)
        val sharingPath = response.sharingPath
        val appliedTravelPolicies = response.appliedTravelPolicies.map { it.toString() }
        // The sixth argument is always an empty map, and the pickup city center becomes a LatLng
        // only when the response has one.
        return PollResponseDetails(daysCount, logoUrls, airportCoordinates, sharingPath, appliedTravelPolicies,
                emptyMap(), response.isKoreanLocation(), response.pickupCityCenter?.mapToLatLong())
    }

    override val rawOpaqueResults: List<CarSearchResult>
        get() {
        val response = pollState?.response
        // Keeps only opaque results; with no response, the mapper gets a null response and an
        // empty list.
        val results: List<CarResult>? = response?.`results`?.filter { it.isOpaque }
        return carSearchResultMapper.mapIrisToCarSearchResult(response = response, carResults = results
                ?: emptyList())
    }

    override val rawResults: List<CarSearchResult>
        get() {
        val response = pollState?.response
        // Unlike the opaque variant, results pass unfiltered and are null when there is no
        // response.
        return carSearchResultMapper.mapIrisToCarSearchResult(response = response, carResults = response?.`results`)
    }

    override val rawResultsCount: Int
        get() :Int = pollState?.response?.`results`?.size ?: 0

    override val searchId: String?
        get() = pollState?.searchId

    override val shareable: Shareable?
        get() = pollState?.response

    override val yourFilters: List<StreamingPollYourFiltersEntry>
        get() :List<StreamingPollYourFiltersEntry> = filterHistory

    /**
     * A complete search returns before hasResultsWithPrice runs its filtering and sorting.
     */
    override val hasResultsWithPricesOrSearchComplete: Boolean
        get() :Boolean = isSearchComplete || hasResultsWithPrice()

    override val isSearchCompleteWithResults: Boolean
        get() :Boolean = isSearchComplete && rawResultsCount > 0

    /**
     * Maps every raw result on each read before checking for a locked private rate.
     */
    override val hasPrivateRate: Boolean
        get() {
        val all = rawResults
        return all.any { it.isPrivateRateLocked }
    }

    override val hasSearchPollError: Boolean
        get() :Boolean = pollState is IrisPollState.FailedPollState

    /**
     * Both flags must be exactly true, so a missing poll state or response gives false.
     */
    override val shouldHideInterstitial: Boolean
        get() :Boolean = pollState?.isComplete == true && pollState?.hasResults == true

    override val currencyCode: String?
        get() :String? = pollState?.response?.currencyCode

    override val isIrisCar: Boolean
        get() :Boolean = true

    /**
     * Needs both a session and a session response, else the result is empty. It collates the
     * search state's own filtered, sorted results, not the getters here, against the session's
     * response.
     */
    override fun getCollatedResultsWithAds(searchState: CarSearchState): List<SearchResultItem> {
        return session?.let { session ->
            session.response?.let { response ->
                resultCollator.collateResultsAndAds(searchState.filteredSortedResults, searchState.getSortOrDefault(), response)
            }
        } ?: emptyList()
    }

    /**
     * Runs the full collation just to count the items.
     */
    override fun getCollatedResultsWithAdsCount(searchState: CarSearchState): Int {
        return getCollatedResultsWithAds(searchState).size
    }

    override fun onPollResponse(state: IrisPollState, preFiltering: CarsFilterSelections?, request: StreamingCarSearchRequest, previousState: CarSearchState): CarSearchState {
        // Computed before the session is replaced. It is true only when this state succeeded and
        // the previous session had no response, for example the first successful poll after
        // clearPollState.
        val isFirstResponse = state.isSuccess && session?.response == null
        val uiState = mapUiState(state)
        // The previous session, possibly null, goes to the builder and is replaced by what it
        // returns.
        session = sessionBuilder.build(session, state, preFiltering, request)
        // A deep copy, so later in-place changes by resetFilters or adjustYourFilters leave the
        // returned filter state as it was. Filter data of any other type gives null.
        val activeFilterState = (session?.filterData as? CarFilterDataImpl)?.deepCopy()
        return CarSearchStateBuilder(previousState)
                .setUiState(uiState)
                .setActiveFilterState(activeFilterState)
                .setIsFirstResponse(isFirstResponse)
                .build()
    }

    override fun resetFilters() {
        // Without a response, the evaluator is reset with an empty list, and the session's filter
        // data, if any, is still reset.
        val allFilters = pollState?.response?.filterData?.allFilters ?: emptyList()
        filterEvaluator.resetAll(allFilters)
        filterData?.reset()
    }

    override fun clearPollState() {
        // Afterwards every getter returns its default, and the next successful onPollResponse
        // counts as a first response.
        session = null
    }

    /**
     * True only while the poll state is a SafePollState.
     */
    override fun isSearchSafe(state: CarSearchState): Boolean {
        return pollState is IrisPollState.SafePollState
    }

    override fun getPriceForFilteredCheapestResultForSort(context: Context, sort: CarSort): String? {
        val response = pollState?.response
        // Returns null when the response has no currency code. Otherwise it takes the first
        // result, in the chosen sort, for which isInfoPrice returns false, using a day count of
        // zero when unknown, and formats its rounded display price. Results where the check gives
        // null are skipped by the == false test.
        return response?.currencyCode?.let { currencyCode ->
            val carPriceOption = CarPriceOption.valueOf(applicationSettings.selectedCarsPriceOption)
            val searchResults = getFilteredSortedResults(sort)
            val daysCount = response.daysCount ?: 0
            val firstFilteredSearchResult = searchResults.firstOrNull { carPriceOption.isInfoPrice(it, daysCount) == false }
            firstFilteredSearchResult?.let { filteredSearchResult -> carPriceOption.getRoundedDisplayPrice(context, filteredSearchResult, currencyCode, daysCount, filteredSearchResult.isTotalPriceFinal) }
        }
    }

    override fun getFilteredOpaqueResults(sort: CarSort): List<CarSearchResult> {
        val response = pollState?.response
        // Unlike getFilteredSortedResults, the response goes to the processor even when null.
        val carResults = resultCollator.filterAndSortOpaqueResults(response, filterData, toCartSortType(sort))
        return carSearchResultMapper.mapIrisToCarSearchResult(response = response, carResults = carResults)
    }

    override fun getFilteredSortedResults(sort: CarSort): List<CarSearchResult> {
        val response = pollState?.response
        // With no response, the processor is not called and the mapper receives null for both
        // arguments.
        val carResults = response?.let { resultCollator.filterAndSortResults(pollResponse = it, filterData = filterData, sortType = toCartSortType(sort)) }
        return carSearchResultMapper.mapIrisToCarSearchResult(response = response, carResults = carResults)
    }

    override fun getFilteredSortedResultsCount(sort: CarSort): Int {
        return getFilteredSortedResults(sort).size
    }

    override val isFirstPhaseComplete: Boolean
        get() :Boolean = pollState?.isFirstPhaseComplete == true

    override val isSearchComplete: Boolean
        get() :Boolean = pollState?.isComplete == true

    override val hasResponse: Boolean
        get() :Boolean = pollState?.hasResponse == true

    override val isSuccessful: Boolean
        get() :Boolean = pollState?.isSuccess == true

    override fun getFilterHintData(searchState: CarSearchState, carFilterEvaluator: CarFilterEvaluator<CarSearchResult>): CarFilterHintResult {
        val response = pollState?.response
        // Sorted by ascending price with the DEFAULT filter mode, so the first element is the
        // cheapest in that mode and becomes the hint's sample result.
        val results = resultCollator.filterAndSortResults(pollResponse =response, filterData =  filterData, sortType =  IrisSortType.PRICE_ASCENDING, filterStrategy =  FilterMode.DEFAULT)
        // Example: the filtered cheapest total is 80, and the DEFAULT-mode totals are 50, 70 and
        // 90. The count is then 2, and the hint shows the 50 result. With no filtered result, the
        // count is null.
        val cheapestPrice = getFilteredSortedResults(CarSort.CHEAPEST).minByOrNull { carSearchResult -> carSearchResult.totalPrice }?.totalPrice
        // Counts unfiltered results strictly cheaper than the cheapest filtered one
        val countResultsUnfiltered = cheapestPrice?.let { results.count { it.totalPrice != null && it.totalPrice!! < cheapestPrice } }
        return CarFilterHintResultImpl(countResultsUnfiltered, results.firstOrNull()?.let { carSearchResultMapper.mapIrisToCarSearchResult(response, listOf(it))?.firstOrNull() })
    }

    override fun buildErrorMessageForLogging(): String {
        // Non-error states give an empty string. Null codes or descriptions print as "null", and
        // errors are joined with semicolons.
        val errors = (pollState as? IrisPollState.ErrorPollState)?.errorResponse?.errors ?: emptyList()
        return errors
                .joinToString(separator = ";") { error -> "code=${error.errorCode}, description=${error.errorDescription}" }
    }

    /**
     * Every state-based getter goes through this, reading the volatile session once per access.
     */
    private val pollState: IrisPollState?
        get() = session?.state

    private fun hasResultsWithPrice():Boolean {
        // Uses the RECOMMENDED sort. An empty filtered list, or one where every check returns true
        // or null, gives false.
        val carPriceOption = CarPriceOption.valueOf(applicationSettings.selectedCarsPriceOption)
        val daysCount = pollState?.response?.daysCount ?: 0
        val filteredSortedResults = getFilteredSortedResults(CarSort.RECOMMENDED)
        return filteredSortedResults.any { carPriceOption.isInfoPrice(it, daysCount) == false }
    }

    private fun toCartSortType(sort: CarSort): IrisSortType {
        // Any sort other than CHEAPEST and RECOMMENDED maps to distance ordering.
        when (sort) {
            CarSort.CHEAPEST -> return IrisSortType.PRICE_ASCENDING
            CarSort.RECOMMENDED -> return IrisSortType.RANK_ASCENDING
            else -> return IrisSortType.DISTANCE_ASCENDING
        }
    }

    private fun mapUiState(state: IrisPollState): SearchStatus {
        // Phase progress wins over failure, so a state that is both complete and failed reports
        // FIRST_PHASE_COMPLETE, not ERROR.
        if (state.isSecondPhase || state.isComplete)
            return SearchStatus.FIRST_PHASE_COMPLETE
        return if (state.isFailed) SearchStatus.ERROR else SearchStatus.SEARCH_STARTED
    }

    private fun mapToCarAirportCoordinates(airports: List<IrisAirportLocation>): Map<String, CarAirportCoordinates> {
        // Airports without a name are dropped, and for duplicate names toMap keeps the last
        // coordinates.
        return airports.mapNotNull { airport ->
            airport.name?.let { name ->
                name to CarAirportCoordinates(airport.lat, airport.lon)
            }
        }.toMap()
    }

    private fun IrisAirportLocation.mapToLatLong(): LatLng = LatLng(lat, lon)

    /**
     * Sharing follows the success flag alone, with no check that a sharing path exists.
     */
    override val canShare: Boolean
        get() :Boolean = isSuccessful

    /**
     * Same shape as getFilteredSortedResults, but filtering uses the processor's default variant
     * and the response is passed even when null.
     */
    override fun getDefaultFilteredSortedResults(sort: CarSort): List<CarSearchResult> {
        val response = pollState?.response
        return carSearchResultMapper.mapIrisToCarSearchResult(
                response,
                resultCollator.getDefaultFilteredAndSortedResults(response, filterData, toCartSortType(sort))
        )
    }

    override fun isSafeToBroadcast(): Boolean {
        // With no session, broadcasting is allowed. Otherwise it waits until the state has a
        // response, has failed or is complete.
        val state = pollState ?: return true
        return state.hasResponse || state.isFailed || state.isComplete
    }

    override fun handleSearchTimings() {
        val state = pollState ?: return
        // Completion takes precedence, so a state that is both complete and past the first phase
        // only marks completion. Events fire only when the tracker returns a duration.
        if (state.isSuccess) {
            if (state.isComplete) {
                SearchTimingTracker.markSearchComplete()?.let { SearchTrackingEvents.onSearchComplete(it) }
            } else if (state.isFirstPhaseComplete) {
                SearchTimingTracker.markFirstPhaseComplete()?.let { SearchTrackingEvents.onFirstPhaseComplete(it) }
            }
        } else {
            // Any non-success state ends timing as complete. The reported error code is non-null
            // only when pollError found an ErrorPollState.
            val duration = SearchTimingTracker.markSearchComplete()
            if (duration != null)
                SearchTrackingEvents.onSearchError(pollError?.errorDetails?.code, duration)
        }
    }

    override fun adjustYourFilters() {
        // Acts only on a successful state whose session has filter data and a non-empty filter
        // history. That history is then applied to the session's filter object in place.
        session?.takeIf { it.state?.isSuccess == true }?.let {
            if (session?.filterData != null && session?.response?.filterHistory.orEmpty().isNotEmpty()) {
                val history = session?.response?.filterHistory
                val filterData = session?.filterData
                if (history != null && filterData != null) {
                    filterData.adjustYourFilters(history)
                }
            }
        }
    }
}
