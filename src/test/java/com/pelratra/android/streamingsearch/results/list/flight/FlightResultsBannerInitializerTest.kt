/*
 * Builds flight searches from JSON, feeds them to FlightSearchResultsViewModel or
 * PriceCheckFlightsViewModel, and checks the order and kind of the items each view model lists.
 * result and the local flight helper write tripset entries. listFor wraps them in a completed poll
 * response merged into a started FlightSearchState, lets a test edit that state, hands it to a
 * view model from Koin and waits for the list. The Before step waits until the app config reports
 * the K10 prediction feature on.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.pelratra.android.search.flight.data.model.FlightPollState
import com.pelratra.android.search.flight.data.model.FlightSearchResponse
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PriceAction
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PriceChange
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10
import com.pelratra.android.streamingsearch.service.flight.FilterDataHandler
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.util.UUID
import com.pelratra.android.common.AppConfig
import com.pelratra.android.streamingsearch.results.list.common.FilterListItem
import java.math.BigDecimal
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.core.app.ApplicationProvider
import com.pelratra.android.search.flight.pricecheck.inline.PriceCheckInlineItem
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates.FlightListSpacerDelegate
import flightlistitems.PriceAlertItem
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertBanner
import flightlistitems.ReportProblemItem
import flightlistitems.SeeAllFlightsItem
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import searchresults.SearchResultItem

/** The rules by which the flight results list is assembled from a search state. */
@RunWith(AndroidJUnit4::class)
class FlightResultsBannerInitializerTest {

    /**
     * A single-leg request from LIS to OPO 30 days ahead; results with more legs than this do not
     * fit it.
     */
    private val request = StreamingFlightSearchRequest(
        listOf(StreamingFlightSearchRequestLeg(FlightSearchAirportParams("LIS", "Lisbon", null), FlightSearchAirportParams("OPO", "Porto", null), LocalDate.now().plusDays(30))),
        PTCParams(1, 0, 0, 0, 0, 0, 0),
    )

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    /** The stand-in's server config turns the K10 price prediction on. */
    @Before
    fun selectBackend() {
        val koin = GlobalContext.get()
        selectBackend(backend)
        // waitFor polls the config until the K10 feature flag reads true.
        waitFor { koin.get<AppConfig>().Feature_Price_Prediction_K10() }
    }

    /**
     * Builds one tripset entry with one 60-minute LIS to OPO leg per airline, so passing two
     * airlines makes a two-leg result.
     */
    private fun result(id: String, price: Int, vararg airlines: String) =
        """{"resultId":"$id","price":$price,"providerName":"site","legs":[${airlines.joinToString(",") {
            """{"airline":"$it","flightNumber":"1","origin":"LIS","destination":"OPO","departure":"2030-01-01T09:00","arrival":"2030-01-01T10:00","durationMinutes":60}"""
        }}]}"""

    /** The list the view model assembles for a completed search of [results], with [prepare] applied to its state. */
    private fun listFor(vararg results: String, prepare: (FlightSearchState) -> Unit = {}): List<SearchResultItem> {
        // Uses a fresh search id on each call, so each list comes from a new search state.
        val state = FlightSearchState.createStarted(request, UUID.randomUUID())
        val response = Gson().fromJson("""{"searchid":"s","status":"COMPLETE","currency":"EUR","tripset":[${results.joinToString(",")}]}""", FlightSearchResponse::class.java)
        // Merging the poll into the state, with null as the second argument and a new
        // FilterDataHandler, fills its results and filter data before prepare runs.
        state.setIrisPollResponseAndMergeWithPrevious(FlightPollState(response), null, FilterDataHandler())
        prepare(state)
        // The view model gets the request, two nulls and an empty SavedStateHandle as Koin
        // parameters.
        val viewModel = GlobalContext.get().get<FlightSearchResultsViewModel> { parametersOf(request, null, null, SavedStateHandle()) }
        viewModel.newSearchState(state, null, false)
        // The list is built asynchronously, so the test waits until the LiveData holds a value.
        waitFor { viewModel.getFlightResultsList().value != null }
        return viewModel.getFlightResultsList().value!!
    }

    @Test
    fun thePredictionComesFirstAndResultsAreNumberedAfterItLeavingOutThoseWithOtherLegs() {
        val prediction = PricePredictionK10(PriceAction.WAIT, 14, PriceChange(-10, 0))
        // Of the three results, a and c each have one leg, and b has two.
        val items = listFor(result("a", 90, "FR"), result("b", 120, "TP", "TP"), result("c", 150, "TP")) { it.pricePredictionK10 = prediction }
        assertEquals(prediction, items[0])
        // The two-leg result doesn't fit the one-way request; positions still count it.
        assertEquals(listOf("a" to 1, "c" to 3), items.drop(1).map { (it as MergedFlightResultItem).result.resultId to it.position })
    }

    @Test
    fun anUndecidedPredictionIsNotShown() {
        // Uses an UNDECIDED action with a PriceChange built from its defaults.
        val items = listFor(result("a", 90, "FR")) { it.pricePredictionK10 = PricePredictionK10(PriceAction.UNDECIDED, 14, PriceChange()) }
        // In its place, the search's price alert banner (on in the stand-in's config).
        assertEquals(listOf(InlinePriceAlertBanner::class.java, MergedFlightResultItem::class.java), items.map { it.javaClass })
    }

    @Test
    fun filtersLeavingFewResultsExplainThemAndRecommendTheHiddenOnes() {
        // Deselecting the FR airline hides result a, and clearBestResults is called on the state
        // before it is listed.
        val items = listFor(result("a", 90, "FR"), result("b", 120, "TP")) { state ->
            state.filterData!!.airlines.single { it.value == "FR" }.isSelected = false
            state.clearBestResults()
        }.drop(1)
        // Below the price alert banner: the hint that a cheaper result is hidden, the one shown, the explanation, then the hidden one as similar.
        assertEquals(BigDecimal(90), (items[0] as FilterHintBanner).cheapestHiddenPrice)
        // The visible result b, at 120, comes right after the hint, whose cheapest hidden price of
        // 90 is a's.
        assertEquals("b", (items[1] as MergedFlightResultItem).result.resultId)
        val explanation = items[2] as NoOrLowResultsFilterItems
        // One result remains, so the title uses the singular, and the explanation lists the one
        // filter in use, Airlines.
        assertEquals("1 flight matches this filter", explanation.explanationTitleText)
        assertEquals(listOf("Airlines"), explanation.items.map { (it as FilterListItem).label })
        assertEquals(SimilarResultsHeaderState::class.java, items[3].javaClass)
        assertEquals("a", (items[4] as MergedFlightResultItem).result.resultId)
    }

    /**
     * A price check lists the best flight (cheap for its travel time) first, then the cheapest, the
     * quickest and the next best, none twice; while the search runs, a wait message stands for the
     * other flights; a completed search with no flight only offers to report a problem.
     */
    @Test
    fun thePriceCheckListsEachPickOnceAfterTheBestFlight() {
        // Builds a single-leg entry with its own price and duration and no provider name.
        fun flight(id: String, price: Int, minutes: Int) =
            """{"resultId":"$id","price":$price,"legs":[{"airline":"TP","flightNumber":"1","origin":"LIS","destination":"OPO","departure":"2030-01-01T09:00","arrival":"2030-01-01T10:00","durationMinutes":$minutes}]}"""
        // Performs the same merge as listFor, but with the given status, and hands the state to
        // PriceCheckFlightsViewModel through onNewSearchState; it returns once the uiState list is
        // non-empty.
        fun priceCheck(status: String, vararg results: String): List<SearchResultItem> {
            val state = FlightSearchState.createStarted(request, UUID.randomUUID())
            val response = Gson().fromJson("""{"searchid":"s","status":"$status","currency":"EUR","tripset":[${results.joinToString(",")}]}""", FlightSearchResponse::class.java)
            state.setIrisPollResponseAndMergeWithPrevious(FlightPollState(response), null, FilterDataHandler())
            val viewModel = GlobalContext.get().get<PriceCheckFlightsViewModel> { parametersOf(SavedStateHandle()) }
            viewModel.onNewSearchState(ApplicationProvider.getApplicationContext(), state)
            waitFor { viewModel.uiState.value.items.isNotEmpty() }
            return viewModel.uiState.value.items
        }
        // The flights are a (60 for 60 minutes), b (50 for 120, the cheapest), c (90 for 100) and
        // d (200 for 30, the quickest). The expected order is a as best, then b, d and c.
        val flights = arrayOf(flight("a", 60, 60), flight("b", 50, 120), flight("c", 90, 100), flight("d", 200, 30))
        val done = priceCheck("COMPLETE", *flights)
        assertEquals(listOf("a", "b", "d", "c"), done.filterIsInstance<MergedFlightSearchResult>().map { it.resultId })
        assertEquals(listOf(SeeAllFlightsItem::class.java, PriceAlertItem::class.java, ReportProblemItem::class.java), done.takeLast(3).map { it.javaClass })
        // While the search is IN_PROGRESS, only the best flight is listed, and a
        // PriceCheckInlineItem ends the list.
        val running = priceCheck("IN_PROGRESS", *flights)
        assertEquals(listOf("a"), running.filterIsInstance<MergedFlightSearchResult>().map { it.resultId })
        assertEquals(PriceCheckInlineItem::class.java, running.last().javaClass)
        // With no flights, the completed list holds only the spacer and the report problem row.
        assertEquals(listOf(FlightListSpacerDelegate, ReportProblemItem), priceCheck("COMPLETE"))
    }
}
