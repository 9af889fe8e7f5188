/*
 * Checks the car results use case end to end: it polls, stores and emits paged results mixed with
 * banner items. The PagingData flow from GetCarSearchResultsWithBannersUseCase is collected into a
 * PagingDataPresenter whose event hook does nothing, because only its snapshot is read. The test
 * waits until three car rows have appeared, stops collecting, and then checks their positions and
 * the first car's result id against the search id held by the repository.
 */
package com.pelratra.android.search.cars.domain

import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.status.CarResultPosition
import carresults.getCarResult
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.trips.BackendAccounts
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import searchresults.SearchResultItem

@RunWith(AndroidJUnit4::class)
class CarResultsWithBannersTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so the rule's backend is read at each use.
     */
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    @Test
    fun pagedCarResultsArePolledStoredAndShownWithTheirBanners() {
        selectBackend(backend)
        val lisbon = CarSearchLocationParams.Builder().setDisplayName("Lisbon (LIS)").setAirportCode("LIS").build()
        val pickup = LocalDate.now().plusDays(5)
        val request = StreamingCarSearchRequest(lisbon, pickup, LocalTime.of(10, 0), lisbon, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        // Events are ignored; the test reads only snapshot(), which the presenter keeps current as
        // it collects.
        val presenter = object : PagingDataPresenter<SearchResultItem>(Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<SearchResultItem>) = Unit
        }

        // Runs the whole block on Dispatchers.Default, so the collector and the polling loop below
        // both run on that pool.
        val items = runBlocking(Dispatchers.Default) {
            // collectLatest cancels the previous collectFrom when a newer PagingData arrives, so
            // the presenter always follows the latest generation.
            val paging = launch { koin.get<GetCarSearchResultsWithBannersUseCase>()(request, null).collectLatest { presenter.collectFrom(it) } }
            // Checks every 50 ms for up to 30 s until at least three car rows are present; if they
            // never appear, withTimeout throws and the test fails.
            withTimeout(30_000) { while (presenter.snapshot().count { it is CarResultPosition } < 3) delay(50) }
            // Waits another 500 ms after the third car appears, before collection stops and the
            // snapshot is taken.
            delay(500)
            // runBlocking waits for its child coroutines, and this collection does not end by
            // itself, so it must be cancelled for the block to return.
            paging.cancel()
            presenter.snapshot().items
        }

        // Banner items are dropped, leaving the car rows with their 0-based positions.
        val cars = items.filterIsInstance<CarResultPosition>()
        assertEquals(listOf(0, 1, 2), cars.map { it.position })
        val searchId = koin.get<CarSearchResultsRepository>().carSearchState.value!!.searchId
        // The first car's id is the search id, then "lis", then 1.
        assertEquals("$searchId-lis-1", cars.first().getCarResult().resultId)
    }
}
