package com.pelratra.android.streamingsearch.filterchangedetection

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.filterreapply.FilterSelectionsStorage
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class FilterChangeReceiverTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    @Test
    fun aFlightResultsFilterChangeIsBroadcastAndItsRouteKeepsTheAirlineLeftOut() {
        val koin = GlobalContext.get()
        selectBackend(backend)
        val request = StreamingFlightSearchRequest(
            listOf(StreamingFlightSearchRequestLeg(FlightSearchAirportParams("LIS", "Lisbon", null), FlightSearchAirportParams("OPO", "Porto", null), LocalDate.now().plusDays(30))),
            PTCParams(1, 0, 0, 0, 0, 0, 0),
        )
        val legs = request.legs.map { it.origin to it.destination }
        val storage = koin.get<FilterSelectionsStorage>()

        // The store's file may be rewritten by a later search update while it is read (then it reads as empty), so the read that holds is kept.
        var kept: Set<String>? = null
        ActivityScenario.launch<FlightSearchResultsActivity>(FlightSearchResultsActivity.createIntent(ApplicationProvider.getApplicationContext(), request)).use { scenario ->
            lateinit var viewModel: FlightSearchResultsViewModel
            scenario.onActivity { viewModel = it.getViewModel() }
            waitFor { viewModel.filterData?.airlines?.size == 2 }
            // The screen's filter change (as its few-results row's filter items make it) is broadcast; the receiver that
            // the Application registered keeps the route's choice for its next search.
            scenario.onActivity {
                viewModel.filterData!!.airlines.single { it.value == "FR" }.isSelected = false
                viewModel.onFilterStateChanged()
            }
            waitFor { kept = storage.getFlightsFilterSelections(legs)?.excludedAirlines; kept == setOf("FR") }
        }
        assertEquals(setOf("FR"), kept)
    }
}
