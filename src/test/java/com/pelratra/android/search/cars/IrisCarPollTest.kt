/*
 * Maps car search requests to poll requests, sends them to the poll service on the rule's backend
 * and checks each stage that follows. The first test reads the response's status, counts, result
 * ids and provider displays, and the HTTP call that was made. The second uses a poll's search id
 * to ask for a price prediction. The last two request server-driven pages of two, map them to
 * database rows, store them with remote keys in IrisCarLocalDataSource and page them back out.
 */
package com.pelratra.android.search.cars

import android.content.Context
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.paging.PagingSource
import app.search.status.CarPagingConfig
import carprediction.CarPricePredictionAction
import com.pelratra.android.search.cars.data.iris.IrisCarResultMapper
import com.pelratra.android.search.cars.data.iris.SearchStatus
import com.pelratra.android.search.cars.data.iris.network.CarPricePredictionDataSource
import com.pelratra.android.search.cars.data.iris.network.IrisCarLocalDataSource
import com.pelratra.android.search.cars.data.iris.network.IrisCarPollService
import com.pelratra.android.search.cars.data.iris.network.model.CarPollSearchResult
import com.pelratra.android.search.cars.data.iris.network.model.DisplayItemType
import com.pelratra.android.search.cars.data.iris.network.model.PollResponse
import com.pelratra.android.search.cars.data.iris.network.model.ProviderDisplayItem
import com.pelratra.android.search.cars.db.CarSearchResultEntityMapper
import com.pelratra.android.search.cars.db.IrisCarSearchRemoteKeyEntity
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.trips.BackendAccounts
import irisrequest.IrisCarSearchRequestMapper
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class IrisCarPollTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so accounts.backend is read at each use rather than once at construction.
     */
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    /**
     * Pickup and drop-off are both at 10:00 at the same location, three days apart; the backend is
     * selected here, before any request is mapped or polled.
     */
    private fun lisbonRequest(pickup: LocalDate): StreamingCarSearchRequest {
        selectBackend(backend)
        val lisbon = CarSearchLocationParams.Builder().setDisplayName("Lisbon (LIS)").setAirportCode("LIS").build()
        return StreamingCarSearchRequest(lisbon, pickup, LocalTime.of(10, 0), lisbon, pickup.plusDays(3), LocalTime.of(10, 0), 30)
    }

    /**
     * Maps the request with no second argument and blocks until the suspending poll returns.
     */
    private fun pollLisbon(pickup: LocalDate): PollResponse {
        val pollRequest = koin.get<IrisCarSearchRequestMapper>().map(lisbonRequest(pickup), null)
        return runBlocking { koin.get<IrisCarPollService>().poll(pollRequest) }
    }

    @Test
    fun searchRequestIsMappedPolledAndItsProviderDisplaysRead() {
        val response = pollLisbon(LocalDate.now().plusDays(5))

        assertEquals(SearchStatus.COMPLETE, response.status)
        assertEquals(3, response.totalCount)
        // The results list holds a wider type, so the first entry is cast; its id is the search
        // id, then "lis", then the 1-based rank.
        val first = response.results!!.first() as CarPollSearchResult
        assertEquals("${response.searchId}-lis-1", first.resultId)
        // providerDisplays is a list of lists; the two single() calls assert exactly one group
        // holding exactly one item.
        val item = first.providerDisplays!!.single().single()
        assertEquals(DisplayItemType.PROVIDER, item.type)
        assertEquals(ProviderDisplayItem(0, true, "BOOK"), item.content)
        // Reads the last call the backend received on the poll path and checks its HTTP method and
        // query string together.
        val call = backend.lastRequest("/i/api/search/v1/cars/poll")
        assertEquals("POST jsonFeatures=NumericPrices&currency=USD", "${call.method} ${call.query}")
    }

    @Test
    fun pricePredictionAdvisesWaitingForAFarPickup() {
        // The pickup is 40 days out, compared with 5 days in the other tests.
        val searchId = pollLisbon(LocalDate.now().plusDays(40)).searchId!!

        val prediction = runBlocking { koin.get<CarPricePredictionDataSource>().getPricePrediction(searchId) }

        assertEquals(CarPricePredictionAction.WAIT, prediction.carPricePredictionAction)
    }

    @Test
    fun aPolledPageBecomesRowsAtTheirPositionsAcrossPages() {
        val request = lisbonRequest(LocalDate.now().plusDays(5))
        // Asks for the second page of two results.
        val pollRequest = koin.get<IrisCarSearchRequestMapper>()
            .mapServerDrivenRequest(request, irisCarPagingConfig = CarPagingConfig(isServerDriven = true, pageNumber = 2, pageSize = 2))
        val page = runBlocking { koin.get<IrisCarPollService>().poll(pollRequest) }

        // Maps the raw page with the request that produced it.
        val response = koin.get<IrisCarResultMapper>().mapToPollResponse(page, pollRequest)
        val rows = koin.get<CarSearchResultEntityMapper>()
            .mapIrisToCarSearchResultAdCrossRef(response, response.serverDrivenResults, koin.get<Context>())

        // Three cars, cheapest first: the second page of two holds the dearest one, the third overall.
        val row = rows.single()
        assertEquals("${page.searchId}-lis-3", row.resultId)
        // Positions are 0-based across pages: page 2 with size 2 starts at (2 - 1) * 2 = 2.
        assertEquals(2, row.carSearchResult!!.position)
        assertEquals(page.searchId, row.carSearchResult!!.searchId)
    }

    @Test
    fun polledPagesAreStoredAndPagedBackInOrder() {
        val request = lisbonRequest(LocalDate.now().plusDays(5))
        val store = koin.get<IrisCarLocalDataSource>()
        // Stores pages 1 and 2 in turn; page 1 saves a key of prev 0 and next 2, and page 2 saves
        // prev 1 and next 3.
        val searchIds = (1..2).map { number ->
            val pollRequest = koin.get<IrisCarSearchRequestMapper>()
                .mapServerDrivenRequest(request, irisCarPagingConfig = CarPagingConfig(isServerDriven = true, pageNumber = number, pageSize = 2))
            val page = runBlocking { koin.get<IrisCarPollService>().poll(pollRequest) }
            val response = koin.get<IrisCarResultMapper>().mapToPollResponse(page, pollRequest)
            runBlocking {
                store.insertAll(response.serverDrivenResults, response)
                store.saveRemoteKey(IrisCarSearchRemoteKeyEntity(prevPage = number - 1, nextPage = number + 1))
            }
            // Each poll's search id is kept; the asserts below use the first page's id.
            page.searchId
        }

        // A refresh with no key and a load size of 2, without placeholders, reads the first two
        // stored rows.
        val first = runBlocking { store.getResults().load(PagingSource.LoadParams.Refresh(null, 2, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf("${searchIds[0]}-lis-1", "${searchIds[0]}-lis-2"), first.data.map { it.resultId })
        // Appending from the first page's nextKey reaches the only row past the first two.
        val next = runBlocking { store.getResults().load(PagingSource.LoadParams.Append(first.nextKey!!, 2, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf(2), next.data.map { it.carSearchResult!!.position })
        // A null nextKey means there is nothing past the third row.
        assertEquals(null, next.nextKey)
        // The last key saved is the one from page 2, whose next page is 3.
        assertEquals(3, runBlocking { store.getLastRemoteKey() }!!.nextPage)
    }
}
