/*
 * Drives flight searches through FlightSearchJobScheduler and checks the states it publishes as
 * local broadcasts. setUp points the app at the rule's backend, waits for the K10 price prediction
 * flag and registers a receiver that keeps every broadcast; lastState reads the state carried by
 * the newest one. The tests cover an update with no search, a search polled to completion and then
 * given its prediction, a repoll on a server that never ran the search, and a route's stored
 * filters applied to a search and then reset. All tests share one round trip: Lisbon to Porto 30
 * days from today, returning three days later.
 */
package com.pelratra.android.streamingsearch.service.flight

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.filterreapply.FilterSelectionsStorage
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import com.pelratra.android.streamingsearch.filterreapply.FlightsLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.getAirlines
import com.pelratra.android.streamingsearch.model.flight.getRangedStops
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PriceAction
import com.pelratra.android.streamingsearch.service.BroadcastType
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class FlightSearchManagerTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()
    /**
     * Filled in arrival order by the receiver, so the last element is always the newest broadcast.
     */
    private val broadcasts = mutableListOf<Intent>()

    private val lisbon = FlightSearchAirportParams("LIS", "Lisbon", null)
    private val porto = FlightSearchAirportParams("OPO", "Porto", null)
    /**
     * Set relative to today, so the dates stay in the future; the first test expects the advice
     * for a trip 30 days ahead.
     */
    private val departure = LocalDate.now().plusDays(30)
    private val request = StreamingFlightSearchRequest(
        listOf(StreamingFlightSearchRequestLeg(lisbon, porto, departure), StreamingFlightSearchRequestLeg(porto, lisbon, departure.plusDays(3))),
        PTCParams(1, 0, 0, 0, 0, 0, 0),
    )

    @Before
    fun setUp() {
        selectBackend(backend)
        // Waits until the loaded config has the K10 price prediction on; the first test waits for
        // that prediction.
        waitFor { koin.get<AppConfig>().Feature_Price_Prediction_K10() }
        // The Context for LocalBroadcastManager comes from Koin. Only broadcasts sent in this
        // process with this action reach the receiver.
        LocalBroadcastManager.getInstance(koin.get()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts.add(intent)
            }
        }, IntentFilter("StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST"))
    }

    /**
     * Null before any broadcast, and whenever the newest broadcast carries no state.
     */
    private fun lastState() = broadcasts.lastOrNull()?.getParcelableExtra<FlightSearchState>("StreamingFlightSearchService.EXTRA_SEARCH_STATE")

    @Test
    fun aSearchIsPolledUntilCompleteThenGetsItsK10PricePrediction() {
        val scheduler = koin.get<FlightSearchJobScheduler>()
        // Before any search the service holds nothing to update: it says so and sends no state.
        scheduler.updateSearch()
        waitFor { broadcasts.isNotEmpty() }
        // single fails if the update sent anything other than exactly one broadcast.
        assertEquals(BroadcastType.INVALID_INCONSISTENT_STATE, BroadcastType.fromIntent(broadcasts.single()))
        assertNull(lastState())

        scheduler.startSearch(request, null, UUID.randomUUID(), null)
        // Waits for the prediction rather than for completion, because the prediction arrives
        // after the search is complete.
        waitFor { lastState()?.pricePredictionK10 != null }

        val state = lastState()!!
        assertEquals(FlightSearchUiState.SEARCH_COMPLETE, state.uiState)
        // Each flight out on the day with the one back three days later, cheapest first, priced from their fares (euros) in the app's dollars.
        val results = state.responseAdapter.getFilteredResults()
        // Each result is written as its legs' airline code plus flight number joined by "/", e.g.
        // "FR1891/TP1351" for out on FR1891, back on TP1351.
        assertEquals(listOf("FR1891/TP1351", "TP1350/TP1351"), results.map { r -> r.legs!!.joinToString("/") { it.airlineCode + it.flightNumber } })
        // toInt truncates the converted prices to whole dollars before they are compared.
        assertEquals(listOf(101, 134), results.map { it.price!!.toInt() })
        // 30 days ahead the advice is to wait.
        assertEquals(PriceAction.WAIT, state.pricePredictionK10!!.prediction)
    }

    @Test
    fun aRepollOfASearchTheServerNoLongerHoldsMarksItExpiredAndKeepsItsResults() {
        val scheduler = koin.get<FlightSearchJobScheduler>()
        scheduler.startSearch(request, null, UUID.randomUUID(), null)
        // Waits for a finished search, so the repoll below acts on a complete state.
        waitFor { lastState()?.isSearchComplete == true }
        // The app moves to a server that never ran this search.
        val otherServer = BackendStandIn()
        try {
            selectBackend(otherServer)

            scheduler.repollCurrentSearch(hasLoginChanged = true, trackingSearchId = UUID.randomUUID())
            waitFor { lastState()?.uiState == FlightSearchUiState.SEARCH_EXPIRED }

            assertEquals(FlightSearchUiState.SEARCH_EXPIRED, lastState()!!.uiState)
            // The two results from the original search remain after expiry.
            assertEquals(2, lastState()!!.responseAdapter.getFilteredResults().size)
        } finally {
            otherServer.close()
        }
    }

    @Test
    fun filtersKeptForARouteApplyToItsNextSearchUntilReset() {
        val storage = koin.get<FilterSelectionsStorage>()
        // The route as origin/destination pairs per leg; storage keys the selections by this
        // route.
        val legs = request.legs.map { it.origin to it.destination }
        // blockingAwait ensures the selection is stored before it is read back. The stored set
        // names the airline to turn off: FR then shows as not selected.
        storage.storeFlightsFilterSelections(FlightsFilterSelections(FlightsLocationParams.toFlightsLocationParams(legs), setOf("FR"))).blockingAwait()
        val scheduler = koin.get<FlightSearchJobScheduler>()

        // The selections are read back for the same route and passed to the search.
        scheduler.startSearch(request, storage.getFlightsFilterSelections(legs), UUID.randomUUID(), null)
        waitFor { lastState()?.isSearchComplete == true }

        val state = lastState()!!
        assertEquals(listOf("FR" to false, "TP" to true), state.filterData!!.airlines.map { it.value to it.isSelected })
        // Only the result whose first leg is TP1350 passes, because the FR1891 result is filtered
        // out.
        assertEquals(listOf("TP1350"), state.responseAdapter.getFilteredResults().map { it.legs!!.first().let { leg -> leg.airlineCode + leg.flightNumber } })
        // The search's request names the airlines it leaves out; its one stops option (nonstop) narrows nothing.
        assertEquals(listOf("FR"), state.getAirlines())
        assertEquals(listOf("nonstop"), state.getRangedStops())
        // Publishes a new state with every airline selected again, so both results come back.
        scheduler.resetFilters()
        waitFor { lastState()?.filterData?.airlines?.all { it.isSelected } == true }
        assertEquals(2, lastState()!!.responseAdapter.getFilteredResults().size)
    }
}
