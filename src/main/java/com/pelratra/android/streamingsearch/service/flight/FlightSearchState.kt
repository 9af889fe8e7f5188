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
import java.util.UUID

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
    fun isFatalOrPollError(): Boolean = fatal != null || responseAdapter.currentPollState?.isFailed == true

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
