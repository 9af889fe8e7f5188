/*
 * Runs car searches for airport code LIS against the test rule's backend through objects taken
 * from Koin. Each test builds its request with `request`, which first points the app at that
 * backend. One test drives a whole search through CarSearchStarter and checks the state it ends
 * on. The other polls a single page through IrisCarSearchPoller and then reads what that poll left
 * in the results repository and in the local store's remote key.
 */
package com.pelratra.android.search.cars

import android.content.Context
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.status.SearchStatus
import carsearch.CarSort
import com.pelratra.android.search.cars.data.iris.network.CarSearchStarter
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import com.pelratra.android.trips.BackendAccounts
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import androidx.paging.LoadType
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.search.cars.data.iris.network.CarSearchStateManager
import com.pelratra.android.search.cars.data.iris.network.IrisCarLocalDataSource
import com.pelratra.android.search.cars.data.iris.network.IrisCarSearchPoller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class CarSearchStartTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so accounts.backend is read at each use rather than once when the class is built.
     */
    private val backend get() = accounts.backend
    /**
     * Taken once when the test instance is created, so a Koin context must already be running at
     * that point.
     */
    private val koin = GlobalContext.get()

    /**
     * Pickup is five days from today at 10:00 and drop-off three days after that at 10:00, at the
     * same place; selecting the backend here means every test that builds a request talks to the
     * rule's backend.
     */
    private fun request(airportCode: String): StreamingCarSearchRequest {
        selectBackend(backend)
        val place = CarSearchLocationParams.Builder().setDisplayName(airportCode).setAirportCode(airportCode).build()
        val pickup = LocalDate.now().plusDays(5)
        return StreamingCarSearchRequest(place, pickup, LocalTime.of(10, 0), place, pickup.plusDays(3), LocalTime.of(10, 0), 30)
    }

    private fun search(airportCode: String): carsearch.CarSearchState {
        val request = request(airportCode)
        // The search state is moved from not started to started with this request before the
        // starter gets it; blockingLast waits for the stream to finish and returns its last state,
        // so the asserts see where polling ended.
        val started = CarSearchState.createNotStarted().onSearchStart(request, null)
        return koin.get<CarSearchStarter>().startSearch(request, started).blockingLast()
    }

    @Test
    fun aStartedSearchIsPolledToItsResultsCheapestFirst() {
        val state = search("LIS")

        assertEquals(SearchStatus.FIRST_PHASE_COMPLETE, state.uiState)
        assertTrue(state.isSearchComplete)
        // toInt drops any fraction of each total, so the sort check below compares whole amounts.
        val prices = state.getFilteredSortedResults(CarSort.CHEAPEST).map { it.totalPrice.toInt() }
        assertEquals(3, prices.size)
        assertEquals(prices.sorted(), prices)
        // Daily with taxes by default: the cheapest car's total over the three days, rounded up.
        val perDay = (prices.first() + 2) / 3
        // The expected text is a dollar sign followed by the per-day figure, for example "$34".
        assertEquals("$$perDay", state.getPriceForFilteredCheapestResultForSort(koin.get<Context>(), CarSort.CHEAPEST))
    }

    @Test
    fun aPolledPageIsStoredAndItsStatePublishedToTheRepository() {
        val request = request("LIS")
        // The state manager gets a started search before the poll; the asserts below read the
        // state that the poll then publishes to the repository.
        koin.get<CarSearchStateManager>().startSearchState(request, null)

        // Polls page 1 with a page size of 2 as a refresh load.
        val paging = runBlocking { koin.get<IrisCarSearchPoller>().pollAndSaveResults(1, 2, LoadType.REFRESH, request) }

        // Three cars in pages of two: the first page isn't the last.
        assertEquals(false, paging.hasReachedFinalPage)
        val state = koin.get<CarSearchResultsRepository>().carSearchState.value!!
        assertEquals(SearchStatus.FIRST_PHASE_COMPLETE, state.uiState)
        assertEquals(2, state.rawResultsCount)
        // The saved remote key points at page 2, the one after the page just polled.
        assertEquals(2, runBlocking { koin.get<IrisCarLocalDataSource>().getLastRemoteKey() }!!.nextPage)
    }
}
