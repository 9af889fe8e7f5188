package com.pelratra.android.login

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.session.SessionApi
import com.pelratra.android.core.user.login.DistinctLoginStateLiveData
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginState
import com.pelratra.android.core.user.login.LoginType
import com.pelratra.android.preferences.CoreSettings
import entities.ServerEntity
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class LoginControllerTest {

    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun emailLoginSignsInTheUserTheServerAnswersAndRefreshesTheSession() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The app holds its session token from before the login.
        context.getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CoreSettings.KEY_SESSION_TOKEN, "token-1").commit()
        val koin = GlobalContext.get()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)

        // The account is made by the app's sign-up call; the server keeps it for the login.
        val uid = koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet().userId
        koin.get<LoginApi>().doLogout().blockingAwait()

        val loginController = koin.get<LoginController>()
        loginController.loginUsingKayak("ann@example.com", "secret1", "PROFILE", null)

        val loginState = koin.get<DistinctLoginStateLiveData>()
        val deadline = System.currentTimeMillis() + 30_000
        while (loginState.value?.state != LoginState.State.LOGGED_IN && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(LoginState(LoginType.KAYAK, LoginState.State.LOGGED_IN, "PROFILE"), loginState.value)
        assertTrue(loginController.isUserSignedIn)
        assertEquals("ann@example.com", loginController.currentUser?.email)
        assertEquals(uid, loginController.currentUser?.userId)
        // The session refreshed after the login is the one the server signed the account in on.
        val session = koin.get<SessionApi>().getSessionInfo().blockingGet()
        assertEquals("ann@example.com", session.emailAddress)
        assertEquals(session.sessionId, koin.get<CoreSettings>().sessionId)
    }
}
