package com.pelratra.android.streamingsearch.results.list.hotel

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.server.model.business.SimpleServerChangeLiveData
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.waitFor
import entities.ServerEntity
import java.time.LocalDate
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class StaySearchResultsActivityTest {

    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun aStaysLinkOpensTheResultsScreenWhichRunsItsSearchOnce() {
        val koin = GlobalContext.get()
        koin.get<ServerMonitor>()
        waitFor { koin.get<SimpleServerChangeLiveData>().value != null }
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        waitFor { koin.get<AppConfig>().Feature_Trips() }
        val checkIn = LocalDate.now().plusDays(20)
        val link = "https://www.pelratra.com/hotels/Lisbon-c27549/$checkIn/${checkIn.plusDays(3)}/2adults"
        val linkActivity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        waitFor { linkActivity.isFinishing }
        val results = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

        val screen = Robolectric.buildActivity(StaySearchResultsActivity::class.java, results).setup().get()
        val controller = koin.get<HotelSearchController>()
        waitFor { controller.state.value?.isComplete == true }

        assertEquals("Lisbon", screen.title)
        val search = controller.state.value!!
        assertEquals(listOf(4, 3), listOf(search.visibleResultsCount, search.responseNumNights))
        // Opened again for the same search, the screen shows the one it ran.
        Robolectric.buildActivity(StaySearchResultsActivity::class.java, results).setup()
        assertEquals(search.searchId, controller.state.value?.searchId)
    }
}
