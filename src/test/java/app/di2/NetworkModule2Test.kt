package app.di2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.net.client.ServiceClient
import com.pelratra.android.core.net.client.UrlSpec
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.linking.TinyUrlService
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.network.TripsService2
import entities.ServerEntity
import java.io.IOException
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class NetworkModule2Test {

    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun tripsServiceCallReachesTheSelectedServerAndReadsEventsThroughItsConverter() {
        var query: String? = null
        backend.on("/trips/json/v3/booked") { exchange ->
            query = exchange.requestURI.query
            BackendStandIn.Response(200, """{"trip":{"encodedTripId":"T1","eventDetails":[{"type":"FLIGHT","tripEventId":8,"legs":[]}]}}""")
        }
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CoreSettings.KEY_SESSION_TOKEN, "token-1").commit()
        val koin = GlobalContext.get()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)

        val trip = koin.get<TripsService2>().markAsBooked("T1", "8", "C9").blockingGet().trip

        assertEquals("encodedTripId=T1&tripEventId=8&confNumber=C9&currency=USD", query)
        assertEquals("T1", trip.encodedTripId)
        assertTrue(trip.eventDetails!!.single() is TransitDetails)
    }

    @Test
    fun fixedBaseUrlIsCalledWithoutASelectedServerWhileTheDefaultNeedsOne() {
        backend.on("/a/api/urlshortener/getFullUrl") { exchange ->
            BackendStandIn.Response(200, """{"fullUrl":"https://x.test/${exchange.requestURI.query}","success":true}""")
        }
        val serviceClient = GlobalContext.get().get<ServiceClient>()

        val fixed = serviceClient.newService(TinyUrlService::class, baseUrl = UrlSpec.Url(backend.baseUrl()))
        assertEquals("https://x.test/urlHash=abc&currency=USD", fixed.getFullUrl("abc").execute().body()!!.fullUrl)
        val selected = serviceClient.newService(TinyUrlService::class)
        assertThrows(IOException::class.java) { selected.getFullUrl("abc").execute() }
    }
}
