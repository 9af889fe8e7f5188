package app.trips.share

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.offMain
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.trips.details.TripDetailsRepository
import entities.ServerEntity
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class TripShareControllerTest {

    private val backend = BackendStandIn()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val koin = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun tripIsSharedThenMadeEditableThenUnshared() {
        context.getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CoreSettings.KEY_SESSION_TOKEN, "token-share").commit()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)
        koin.get<LoginApi>().doKayakSignup("bob@example.com", "secret1", false).blockingGet()
        koin.get<LoginApi>().doKayakSignup("eve@example.com", "secret1", false).blockingGet()
        val loginController = koin.get<LoginController>()
        loginController.loginUsingKayak("eve@example.com", "secret1", "TRIPS", null)
        offMain { while (!loginController.isUserSignedIn) Thread.sleep(20) }
        val trip = offMain { TripDetailsRepository.newInstance(context).editTrip(mapOf("name" to "Lisbon")).blockingGet().trip }
        val controller = koin.get<TripShareController>()

        val shared = offMain { controller.shareTripWithEditorPermission(trip.encodedTripId, "bob@example.com", false).blockingGet() }
        val share = shared.updatedTrip!!.tripShares!!.single()
        assertTrue(share.accountConfirmed)
        assertFalse(share.editor)
        val uid = share.encodedUid!!
        assertEquals(listOf(uid), offMain { controller.sharingRecipients.blockingLast() }.map { it.encodedUid })

        val updated = offMain { controller.updateTripEditPermission(trip.encodedTripId, uid, true).blockingGet() }
        assertTrue(updated.updatedTrip!!.tripShares!!.single().editor)

        offMain { controller.deleteUserFromSharedList(trip, uid).blockingAwait() }
        assertEquals(emptyList<String>(), offMain { controller.sharingRecipients.blockingLast() }.map { it.encodedUid })
    }
}
