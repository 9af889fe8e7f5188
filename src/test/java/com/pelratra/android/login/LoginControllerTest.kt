package com.pelratra.android.login

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.user.login.DistinctLoginStateLiveData
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginState
import com.pelratra.android.core.user.login.LoginType
import com.pelratra.android.preferences.CoreSettings
import entities.ServerEntity
import java.net.URLDecoder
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
        val posted = mutableMapOf<String, String>()
        // The login answers a user built from the posted email; the session echoes the sent token.
        backend.on("/a/api/auth/login") { exchange ->
            exchange.requestBody.bufferedReader().readText().split("&").forEach {
                val (key, value) = it.split("=", limit = 2)
                posted[key] = URLDecoder.decode(value, "UTF-8")
            }
            val email = posted["email"]
            BackendStandIn.Response(200, """{"status":0,"uid":"uid-$email","userInfo":{"uid":"uid-$email","userEmail":"$email"}}""")
        }
        backend.on("/a/api/session") { exchange ->
            val token = exchange.requestHeaders.getFirst("X-Session-Token")
            BackendStandIn.Response(200, """{"token":"$token","sid":"sid-$token"}""")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The app holds its session token from before the login.
        context.getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CoreSettings.KEY_SESSION_TOKEN, "token-1").commit()
        val koin = GlobalContext.get()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)

        val loginController = koin.get<LoginController>()
        loginController.loginUsingKayak("ann@example.com", "secret", "PROFILE", null)

        val loginState = koin.get<DistinctLoginStateLiveData>()
        val deadline = System.currentTimeMillis() + 10_000
        while (loginState.value?.state != LoginState.State.LOGGED_IN && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(LoginState(LoginType.KAYAK, LoginState.State.LOGGED_IN, "PROFILE"), loginState.value)
        assertEquals(mapOf("email" to "ann@example.com", "password" to "secret", "returnUserInfo" to "true"), posted)
        assertTrue(loginController.isUserSignedIn)
        assertEquals("ann@example.com", loginController.currentUser?.email)
        assertEquals("uid-ann@example.com", loginController.currentUser?.userId)
        assertEquals("sid-token-1", koin.get<CoreSettings>().sessionId)
    }
}
