package com.pelratra.android.streamingsearch.service.car

import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.session.SessionManager2
import com.pelratra.android.frontdoor.recentsearches.RecentSearchesRepository
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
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
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class RecentCarSearchesTest {

    private val backend = BackendStandIn()
    private val koin = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    private fun search(airportCode: String, pickup: LocalDate) {
        val place = CarSearchLocationParams.Builder().setAirportCode(airportCode).build()
        val request = StreamingCarSearchRequest(place, pickup, LocalTime.of(9, 0), place, pickup.plusDays(3), LocalTime.of(18, 0), 30)
        CarSearchObservables.doSearch(koin.get<CarSearchApi>(), request, "token-1").timeout(10, TimeUnit.SECONDS).blockingLast()
    }

    @Test
    fun recentSearchesAreTheSessionsCarSearchesNewestFirstAndSearchableAgain() {
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)
        koin.get<SessionManager2>().refreshSessionInfo().blockingAwait()
        val pickup = LocalDate.now().plusDays(20)
        search("LIS", pickup)
        search("BOS", pickup.plusDays(1))

        val searches = RecentSearchesRepository().getSearchHistory(30).blockingGet().map { it as AccountHistoryCarSearch }

        assertEquals(listOf("BOS", "LIS"), searches.map { it.pickupLocationParams.airportCode })
        val again = searches[1].buildCarSearchRequest()
        assertEquals(pickup, again.pickupDate)
        assertEquals(LocalTime.of(18, 0), again.dropoffTime)
        assertEquals("Lisbon", again.pickupLocation.cityName)
    }
}
