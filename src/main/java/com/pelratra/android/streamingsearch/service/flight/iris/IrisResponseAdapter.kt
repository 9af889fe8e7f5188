package com.pelratra.android.streamingsearch.service.flight.iris

import com.pelratra.android.k4b.network.model.ApprovalDetails
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.flight.data.model.CarbonEmissionBanner
import com.pelratra.android.search.flight.data.model.SearchSort
import searchresults.SearchResultItem
import sharing.Shareable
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

    val hasResults: Boolean
        get() = !currentPollState?.responseOrNull?.rawResults.isNullOrEmpty()

    /**
     * Up to [count] results with no filter, in [sort]: [SearchSort.RECOMMENDED] ranks each by its
     * place among the cheapest plus its place among the quickest (the cheaper first on a tie);
     * the other sorts list the cheapest first.
     */
    fun getDefaultFilteredResults(sort: SearchSort, count: Int): List<MergedFlightSearchResult> {
        val results = currentPollState?.responseOrNull?.getAllMergedResults(currencyCode.orEmpty()).orEmpty().sortedBy { it.price }
        if (sort != SearchSort.RECOMMENDED) return results.take(count)
        val quickest = results.sortedBy { it.travelMinutes }
        return results.sortedBy { results.indexOf(it) + quickest.indexOf(it) }.take(count)
    }

    /**
     * What a price check shows of the results: the cheapest, the quickest, the best and the next
     * best (recommended); no result is the exact flight of the checked price, as the request names
     * none. The picks are loading until the search is complete.
     */
    val priceCheckResults: PriceCheckResults
        get() {
            val recommended = getDefaultFilteredResults(SearchSort.RECOMMENDED, 2)
            val all = getDefaultFilteredResults(SearchSort.CHEAPEST, Int.MAX_VALUE)
            val isLoading = currentPollState?.isFinished != true
            return PriceCheckResults(null, all.firstOrNull(), recommended.getOrNull(0), recommended.getOrNull(1), all.minByOrNull { it.travelMinutes }, isLoading, isLoading)
        }

    /** Forgets the results picked for the filters; the next read picks them again. */
    fun clearFilteredResults() {
        filteredResults = null
    }

    /** The approvals of results sent for approval, by result id. */
    private val approvals = mutableMapOf<String, ApprovalDetails>()

    /** Whether the search finished with no result at all. */
    val isSearchCompleteWithoutResults: Boolean
        get() = currentPollState?.isFinished == true && currentPollState?.responseOrNull?.rawResults.isNullOrEmpty()

    /** The savings the server suggests beside the results (such as a nearby airport's); its answers carry none. */
    val savingInfoList: List<SavingInfo>
        get() = emptyList()

    val hasSavingsInfo: Boolean
        get() = savingInfoList.isNotEmpty()

    /** The flight results carry no private (signed-in only) fares, nor a carbon emission summary or company policy. */
    val isContainsPrivateFare: Boolean
        get() = false

    val carbonEmissionBanner: CarbonEmissionBanner?
        get() = null

    val travelPolicySummary: TravelPolicySummary?
        get() = null

    /** Whether the search goes to or from Cuba, which some sites may not sell. */
    val isCubaSearch: Boolean
        get() = currentPollState?.responseOrNull?.rawResults.orEmpty().any { result ->
            result.legs.orEmpty().any { it.origin in CUBA_AIRPORTS || it.destination in CUBA_AIRPORTS }
        }

    /** A search is shared by the link to its results page, once the server has named it. */
    val shareable: Shareable?
        get() = searchId?.let { id -> object : Shareable { override val sharingPath: String? = "/flights/results/$id" } }

    val canShare: Boolean
        get() = shareable != null

    /** The airports of the results are known by code alone. */
    fun getAirportByAirportCode(airportCode: String?): SearchAirport? = null

    /** The airlines' logos are on the app's server by airline code. */
    fun getAirlineLogoUrl(airlineCode: String): String? = "/rimg/provider-logos/airlines/v/$airlineCode.png"

    /** The results as listed, with inline ads among them; no ads are served with flight results. */
    fun collateWithInlineAds(sort: SearchSort, results: List<MergedFlightSearchResult>): List<SearchResultItem> = results

    fun updateApprovalDetails(resultId: String, approvalDetails: ApprovalDetails) {
        approvals[resultId] = approvalDetails
    }

    fun resetFilters() {
        filterData?.reset()
        filteredResults = null
    }

    private companion object {
        val CUBA_AIRPORTS = setOf("HAV", "VRA", "SNU", "HOG", "CCC", "CYO", "SCU")
    }
}

/** A price check's picks among a search's results, and whether they are still loading. */
class PriceCheckResults(
    val exactMatch: MergedFlightSearchResult?,
    val cheapest: MergedFlightSearchResult?,
    val best: MergedFlightSearchResult?,
    val alternative: MergedFlightSearchResult?,
    val fastest: MergedFlightSearchResult?,
    val isExactLoading: Boolean,
    val isAlternativesLoading: Boolean,
)

private val MergedFlightSearchResult.travelMinutes: Int
    get() = legs.orEmpty().sumOf { it.durationMinutes }

/** An airport of the results: its city and its station's short name, by the type of station. */
class SearchAirport(val stationType: String?, val city: String?, val cityCode: String?, val shortStationName: String?)

/** A saving the server suggests beside the results. */
class SavingInfo(val id: SavingInfoId?, val isNearByAirport: Boolean)

@JvmInline
value class SavingInfoId(val value: String)

/** The company travel policy's rules that apply to a business traveller's results. */
class TravelPolicySummary(val policyItems: List<String>?)
