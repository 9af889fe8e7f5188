package com.pelratra.android.trips

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.offMain
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.search.cars.data.iris.network.CarSearchStarter
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import entities.ServerEntity
import java.time.LocalDate
import java.time.LocalTime
import kotlin.concurrent.thread
import org.junit.rules.ExternalResource
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import server.ServerMonitor

/**
 * The tests' backend stand-in: after each test Koin stops and the stand-in closes. The trips tests also make it
 * the app's selected server and sign accounts up on it.
 */
class BackendAccounts : ExternalResource() {

    val backend = BackendStandIn()
    val koin: Koin get() = GlobalContext.get()

    /** Selects the stand-in and signs [emails] up (password "secret1") on a session named after the first. */
    fun signUp(vararg emails: String): Koin {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CoreSettings.KEY_SESSION_TOKEN, "token-${emails.first()}").commit()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)
        emails.forEach { koin.get<LoginApi>().doKayakSignup(it, "secret1", false).blockingGet() }
        return koin
    }

    /** Signs [email] in through the app's login controller, as the trips screen's login does. */
    fun signIn(email: String) {
        val loginController = koin.get<LoginController>()
        loginController.loginUsingKayak(email, "secret1", "TRIPS", null)
        offMain { while (!loginController.isUserSignedIn) Thread.sleep(20) }
    }

    /** Runs a car search on the stand-in (three days from five days on, at [airportCode]); gives its search id. */
    fun searchCars(airportCode: String): String {
        val place = CarSearchLocationParams.Builder().setDisplayName(airportCode).setAirportCode(airportCode).build()
        val pickup = LocalDate.now().plusDays(5)
        val request = StreamingCarSearchRequest(place, pickup, LocalTime.of(10, 0), place, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        val started = CarSearchState.createNotStarted().onSearchStart(request, null)
        return offMain { koin.get<CarSearchStarter>().startSearch(request, started).blockingLast().searchId }
    }

    override fun after() {
        stopKoin()
        backend.close()
    }
}
