package com.pelratra.android.streamingsearch.service.car

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.status.SearchStatus
import backend.BackendStandIn
import carsearch.CarSort
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.search.cars.streamingsearch.CarFeeType
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.waitFor
import entities.ServerEntity
import java.time.LocalDate
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class StreamingCarSearchBackgroundJobTest {

    private val backend = BackendStandIn()
    private val koin = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun aSearchStartedByTheJobIsPublishedKeptAliveAndItsCheapestCarsDetailsFetched() {
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)
        val lisbon = CarSearchLocationParams.Builder().setDisplayName("LIS").setAirportCode("LIS").build()
        val porto = CarSearchLocationParams.Builder().setDisplayName("OPO").setAirportCode("OPO").build()
        val pickup = LocalDate.now().plusDays(5)
        // One way, by a driver of 22: one car (the SUV needs 25), its young-driver and drop-off fees in the price.
        val request = StreamingCarSearchRequest(lisbon, pickup, LocalTime.of(10, 0), porto, pickup.plusDays(3), LocalTime.of(10, 0), 22)
        val live = StreamingCarSearchBackgroundJob.getLiveState()
        val states = mutableListOf<carsearch.CarSearchState>()
        live.observeForever { states += it }

        StreamingCarSearchBackgroundJob.startSearch(request, null)
        waitFor { live.value?.uiState == SearchStatus.FIRST_PHASE_COMPLETE }

        val cheapest = live.value!!.getFilteredSortedResults(CarSort.CHEAPEST).first()
        val details = StreamingCarSearchBackgroundJob.getLiveDetails(cheapest.resultId)
        details.observeForever { }
        waitFor { details.value?.uiState == CarSearchViewState.UiState.SUCCESS }
        val result = details.value!!.carDetailsResponse!!
        assertEquals("Hertz", result.agency!!.name)
        assertEquals("OPO", result.agency!!.dropOffLocation!!.airportCode)
        val provider = result.providers.single()
        assertEquals(cheapest.totalPrice.toInt(), provider.totalPrice!!.toInt())
        assertEquals(listOf(CarFeeType.DROP_CHARGE, CarFeeType.YOUNG_DRIVER), provider.fees.map { it.type })

        // It expires 20 minutes after its start and comes back when its expiry is postponed.
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES)
        waitFor { live.value?.uiState == SearchStatus.EXPIRED }
        StreamingCarSearchBackgroundJob.postponeExpiration()
        waitFor { live.value?.uiState == SearchStatus.FIRST_PHASE_COMPLETE }
        assertEquals(SearchStatus.FIRST_PHASE_COMPLETE, live.value!!.uiState)

        // An update polls the search again; a broadcast publishes the state once more.
        var published = states.size
        StreamingCarSearchBackgroundJob.updateSearch()
        waitFor { states.size > published && states.last().uiState == SearchStatus.FIRST_PHASE_COMPLETE }
        assertEquals(cheapest.totalPrice, states.last().getFilteredSortedResults(CarSort.CHEAPEST).single().totalPrice)
        published = states.size
        StreamingCarSearchBackgroundJob.broadcastCurrentState()
        waitFor { states.size > published }
        assertEquals(live.value!!.searchId, states.last().searchId)
    }
}
