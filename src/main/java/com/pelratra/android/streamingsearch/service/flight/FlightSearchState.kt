package com.pelratra.android.streamingsearch.service.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.pelratra.android.search.flight.data.model.FlightPollState
import com.pelratra.android.search.flight.data.model.FlightSearchResponse
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10
import com.pelratra.android.streamingsearch.service.SearchFatalError
import com.pelratra.android.streamingsearch.service.StreamingSearchProgress
import com.pelratra.android.streamingsearch.service.flight.iris.IrisResponseAdapter
import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.FilterGroup
import com.pelratra.android.search.flight.data.model.SearchSort
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.getAllMergedResults
import java.util.UUID
import com.pelratra.android.search.common.model.SearchDisplayMessage

/**
 * One flight search as the search service holds and broadcasts it: its request, its polls (through
 * the response adapter), its price predictions and whether it expired or stopped for good.
 */
class FlightSearchState private constructor(
    val request: StreamingFlightSearchRequest?,
    val vestigoSearchId: UUID?,
) : Parcelable {

    val responseAdapter = IrisResponseAdapter()

    val pollProgress = StreamingSearchProgress()

    var isExpired: Boolean = false

    var fatal: SearchFatalError? = null

    var isNearbyAirportsSuggestionApplied: Boolean = false

    var pricePredictionV1: FlightPricePrediction? = null

    var pricePredictionK10: PricePredictionK10? = null

    val searchId: String?
        get() = responseAdapter.searchId

    val filterData: FlightFilterData?
        get() = responseAdapter.filterData

    /** The filters the results are shown through (FlightSearchFilters reads them for requests). */
    val activeFilterState: FlightFilterData?
        get() = responseAdapter.filterData

    val currencyCode: String?
        get() = responseAdapter.currencyCode

    val uiState: FlightSearchUiState
        get() = when {
            request == null -> FlightSearchUiState.SEARCH_NOT_STARTED
            fatal != null -> FlightSearchUiState.SEARCH_FATAL
            isExpired -> FlightSearchUiState.SEARCH_EXPIRED
            isSearchComplete -> FlightSearchUiState.SEARCH_COMPLETE
            else -> FlightSearchUiState.SEARCH_IN_PROGRESS
        }

    val isSearchComplete: Boolean
        get() = responseAdapter.currentPollState?.isFinished == true

    val isFirstPhaseComplete: Boolean
        get() = responseAdapter.currentPollState?.isFirstPhaseComplete == true

    /** A search that stopped for good, or whose last poll failed, has no results to show. */
    val isFatalOrPollError: Boolean
        get() = fatal != null || responseAdapter.currentPollState?.isFailed == true

    /** The results are safe to show once a poll has answered without failing. */
    val isSearchSafe: Boolean
        get() = responseAdapter.isSuccessful()

    /** The order the results are listed in: cheapest first. */
    val sort: SearchSort
        get() = SearchSort.CHEAPEST

    /** Whether the user narrowed the results by airport (the flight filters offer no airports). */
    val isAirportsFilterWasChanged: Boolean
        get() = false

    val isSortedFilteredResultsEmpty: Boolean
        get() = responseAdapter.getFilteredResults().isEmpty()

    /** The results the filters let through, in the search's sort ([isPriceCheck]: the same list). */
    fun getFilteredSortedMergedResults(isPriceCheck: Boolean): List<MergedFlightSearchResult> = responseAdapter.getFilteredResults()

    /** Up to [count] results with the filters reset, cheapest first: what the user would see without filters. */
    fun getRecommendedDefaultFilteredResults(count: Int): List<MergedFlightSearchResult> =
        responseAdapter.currentPollState?.responseOrNull?.getAllMergedResults(currencyCode.orEmpty()).orEmpty().sortedBy { it.price }.take(count)

    /** The server's texts for a price check's header and subtitle; its answers carry none. */
    val priceCheckMessages: List<SearchDisplayMessage>?
        get() = null

    /** The server's messages about the search to show above the results; its answers carry none. */
    fun getDisplayMessages(appConfig: AppConfig): List<SearchDisplayMessage> = emptyList()

    /** Whether the filters differ from the ones that let every result in (they narrow the results). */
    fun evaluateChangesAndUpdateActiveFilterState(filterDataHandler: FilterDataHandler): Boolean =
        filterData?.let { data ->
            FilterGroup(data.airlines).isActive || FilterGroup(data.rangedStops).isActive || (data.departures + data.arrivals).any { it.isActive }
        } == true

    fun setIrisPollResponseAndMergeWithPrevious(pollState: FlightPollState, preFiltering: FlightsFilterSelections?, filterDataHandler: FilterDataHandler) {
        responseAdapter.merge(pollState, preFiltering, filterDataHandler)
    }

    /** Forgets the results picked for the filters, so that they are picked again after a filter change. */
    fun clearBestResults() {
        responseAdapter.clearFilteredResults()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(request, flags)
        dest.writeString(vestigoSearchId?.toString())
        dest.writeInt(if (isExpired) 1 else 0)
        dest.writeString(fatal?.name)
        dest.writeString(responseAdapter.currentPollState?.responseOrNull?.let { Gson().toJson(it) })
        dest.writeParcelable(filterData, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmStatic
        fun createNotStarted() = FlightSearchState(null, null)

        @JvmStatic
        fun createStarted(request: StreamingFlightSearchRequest, vestigoSearchId: UUID?) = FlightSearchState(request, vestigoSearchId)

        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightSearchState> {
            override fun createFromParcel(parcel: Parcel): FlightSearchState {
                val loader = FlightSearchState::class.java.classLoader
                val state = FlightSearchState(parcel.readParcelable(loader), parcel.readString()?.let(UUID::fromString))
                state.isExpired = parcel.readInt() != 0
                state.fatal = parcel.readString()?.let(SearchFatalError::valueOf)
                val response = parcel.readString()?.let { Gson().fromJson(it, FlightSearchResponse::class.java) }
                val filters = parcel.readParcelable<FlightFilterData>(loader)
                if (response != null) state.responseAdapter.restore(FlightPollState(response), filters)
                return state
            }

            override fun newArray(size: Int) = arrayOfNulls<FlightSearchState>(size)
        }
    }
}
