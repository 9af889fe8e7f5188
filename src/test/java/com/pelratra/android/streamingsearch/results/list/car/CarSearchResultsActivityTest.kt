package com.pelratra.android.streamingsearch.results.list.car

import android.content.Intent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.waitFor
import entities.ServerEntity
import java.time.LocalDate
import java.time.LocalTime
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class CarSearchResultsActivityTest {

    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theScreenRunsItsCarSearchAndListsTheCarsCheapestFirst() {
        val koin = GlobalContext.get()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)
        val lisbon = CarSearchLocationParams.Builder().setDisplayName("Lisbon (LIS)").setAirportCode("LIS").build()
        val pickup = LocalDate.now().plusDays(5)
        val request = StreamingCarSearchRequest(lisbon, pickup, LocalTime.of(10, 0), lisbon, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CarSearchResultsActivity::class.java)
            .putExtra(CarSearchResultsActivity.EXTRA_REQUEST, request)

        val screen = Robolectric.buildActivity(CarSearchResultsActivity::class.java, intent).setup().get()
        val rows = (screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout
        waitFor { rows.childCount == 3 }

        assertEquals("Lisbon (LIS)", screen.title)
        assertEquals(3, rows.childCount)
        val prices = (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        assertEquals(prices.sortedBy { it.filter(Char::isDigit).toInt() }, prices)
        assertEquals(request, koin.get<CarSearchResultsRepository>().carSearchState.value!!.request)
    }
}
