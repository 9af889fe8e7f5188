package com.pelratra.android.trips

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.offMain
import com.pelratra.android.preferences.CoreSettings
import entities.ServerEntity
import kotlin.concurrent.thread
import org.junit.rules.ExternalResource
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import server.ServerMonitor

/**
 * The trips tests' set-up: the backend stand-in made the app's selected server and accounts signed up on
 * it; after each test Koin stops and the stand-in closes.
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

    override fun after() {
        stopKoin()
        backend.close()
    }
}
