package com.pelratra.android.inaccuracy

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.trips.details.TripDetailsRepository
import entities.ServerEntity
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class TripInaccuracyReporterTest {

    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun feedbackOnATripIsSentAndThatTripIsRefreshed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CoreSettings.KEY_SESSION_TOKEN, "token-feedback").commit()
        val koin = GlobalContext.get()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)
        koin.get<LoginApi>().doKayakSignup("lee@example.com", "secret1", false).blockingGet()
        var refreshedTripId: String? = null
        var tripId: String? = null
        // The trips database refuses the main thread.
        thread {
            tripId = TripDetailsRepository.newInstance(context).editTrip(mapOf("name" to "Oslo")).blockingGet().trip.encodedTripId
            refreshedTripId = TripInaccuracyReporter.newInstance(context)
                .sendFeedback("The hotel is in another street", "Lee", 0, tripId).blockingFirst().trip.encodedTripId
        }.join()

        assertEquals(tripId, refreshedTripId)
        assertEquals("POST", backend.lastRequest("/a/api/trips/v3/feedback").method)
    }
}
