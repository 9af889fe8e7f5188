package com.pelratra.android.login

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.session.SessionApi
import com.pelratra.android.core.user.login.DistinctLoginStateLiveData
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginState
import com.pelratra.android.core.user.login.LoginType
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.logging.metrics.LogcatMetricRecorder
import com.pelratra.android.waitFor
import org.robolectric.shadows.ShadowLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LoginControllerTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun emailLoginSignsInTheUserTheServerAnswersAndRefreshesTheSession() {
        // The app holds its session token from before the login; the account is made by the app's
        // sign-up call, and the server keeps it for the login.
        val koin = accounts.signUp("ann@example.com")
        val uid = koin.get<SessionApi>().getSessionInfo().blockingGet().uid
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

    @Test
    fun aRefusedLoginIsCountedAsAnExpectedLoginError() {
        // The monitor counts a change of server (and reads its config) only after its first reading of the server table.
        val koin = accounts.signUp("ann@example.com")
        koin.get<LoginApi>().doLogout().blockingAwait()
        waitFor { koin.get<AppConfig>().Feature_Iris_Metric_Recorder() }

        koin.get<LoginController>().loginUsingKayak("ann@example.com", "wrong", "PROFILE", null)

        waitFor { ShadowLog.getLogsForTag(LogcatMetricRecorder.TAG).isNotEmpty() }
        val count = ShadowLog.getLogsForTag(LogcatMetricRecorder.TAG).single().msg
        assertTrue(count, count.startsWith("count auth.login.error.expected ") && "login_method=kayak" in count && "login_state=login_error" in count)
    }
}
