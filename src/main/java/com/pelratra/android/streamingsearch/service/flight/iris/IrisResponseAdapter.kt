package com.pelratra.android.streamingsearch.service.flight.iris

import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.flight.data.model.FlightPollState
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResultLeg
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.getAllMergedResults
import com.pelratra.android.streamingsearch.service.flight.FilterDataHandler

/**
 * A flight search's polls as its state holds them: the last poll, the filters over its results and
 * the results those filters let through, cheapest first.
 */
class IrisResponseAdapter {

    var currentPollState: FlightPollState? = null
        private set

    var filterData: FlightFilterData? = null
        private set

    private var filteredResults: List<MergedFlightSearchResult>? = null

    val hasResponse: Boolean
        get() = currentPollState?.responseOrNull != null

    fun isSuccessful(): Boolean = hasResponse && currentPollState?.isFailed == false

    val searchId: String?
        get() = currentPollState?.responseOrNull?.searchId

    val currencyCode: String?
        get() = currentPollState?.responseOrNull?.currency

    /** The server keeps no filter history of its own for flights. */
    val filterHistory: List<StreamingPollYourFiltersEntry>
        get() = emptyList()

    /** Takes [pollState]'s results; its filters are merged into the ones the user has. */
    fun merge(pollState: FlightPollState, preFiltering: FlightsFilterSelections?, filterDataHandler: FilterDataHandler) {
        currentPollState = pollState
        val results = pollState.responseOrNull?.rawResults.orEmpty()
        val legCount = results.maxOfOrNull { it.legs.orEmpty().size } ?: 0
        fun span(time: (FlightSearchResultLeg) -> String) = List(legCount) { i ->
            val minutes = results.mapNotNull { it.legs?.getOrNull(i) }.map { FlightFilterData.minuteOfDay(time(it)) }
            RangeFilter(minutes.min(), minutes.max())
        }
        val received = FlightFilterData(
            results.flatMap { result -> result.legs.orEmpty().map { it.airlineCode to result.price } }
                .groupBy({ it.first }, { it.second })
                .map { (airline, prices) -> OptionFilter(airline, airline, true, prices.filterNotNull().minOrNull()) }
                .sortedBy { it.value },
            listOfNotNull(results.mapNotNull { it.price }.minOrNull()?.let { OptionFilter(FlightFilterData.STOPS_OF_ONE_FLIGHT_LEGS, "Nonstop", true, it) }),
            span { it.departure },
            span { it.arrival },
        )
        filterData = filterDataHandler.merge(filterData, received, preFiltering)
        filteredResults = null
    }

    /** Holds [pollState] with the filters as they were saved with it. */
    fun restore(pollState: FlightPollState, filters: FlightFilterData?) {
        currentPollState = pollState
        filterData = filters
        filteredResults = null
    }

    /** The results the filters let through, cheapest first. */
    fun getFilteredResults(): List<MergedFlightSearchResult> = filteredResults ?: run {
        val response = currentPollState?.responseOrNull ?: return emptyList()
        val filters = filterData
        response.getAllMergedResults(currencyCode.orEmpty())
            .filter { filters == null || filters.isVisible(it) }
            .sortedBy { it.price }
            .also { filteredResults = it }
    }

    /** Forgets the results picked for the filters; the next read picks them again. */
    fun clearFilteredResults() {
        filteredResults = null
    }

    fun resetFilters() {
        filterData?.reset()
        filteredResults = null
    }
}
