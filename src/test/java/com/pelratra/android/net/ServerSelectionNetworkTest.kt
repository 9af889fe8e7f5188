/*
 * Checks that a server stored through ServerDao becomes the one ServerMonitor and
 * ApplicationSettings use, and that a call through the app's NetworkClient reaches the
 * BackendAccounts rule's backend with the headers and query the client adds. Components are
 * resolved from the global Koin context through get. Each test needs the same order of steps:
 * selectServer writes the server row and blocks until the write is done. awaitSelectedHost then
 * polls until the monitor reports that host, because the monitor picks up the change on its own
 * schedule. Only after that are URLs built from ApplicationSettings and requests sent.
 */
package com.pelratra.android.net

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.net.NetworkClient
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.trips.BackendAccounts
import entities.ServerEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import server.ServerMonitor
import settings.ApplicationSettings

@RunWith(AndroidJUnit4::class)
class ServerSelectionNetworkTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter rather than a stored value, so each read asks the rule for its backend at that
     * moment instead of capturing it when the test instance is built.
     */
    private val backend get() = accounts.backend

    /**
     * Resolves T from the Koin context that is running when the call is made. The type can be
     * inferred from the expected parameter type, as in awaitSelectedHost(get(), ...).
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    private fun selectServer(host: String) {
        // The DAO write runs on the io scheduler and blockingAwait waits for it, so the row is
        // stored when selectServer returns; an error from the write is rethrown here in the test.
        Completable.fromAction { get<ServerDao>().selectServer(ServerEntity(host, false)) }
            .subscribeOn(Schedulers.io())
            .blockingAwait()
    }

    private fun awaitSelectedHost(serverMonitor: ServerMonitor, host: String) {
        // Polls every 20 ms for up to 30 s. A null host never equals the wanted string, so the
        // loop keeps waiting; the closing assertEquals reports the last host seen if the deadline
        // passed.
        val deadline = System.currentTimeMillis() + 30_000
        while (serverMonitor.selectedServer().host?.toString() != host && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(host, serverMonitor.selectedServer().host?.toString())
    }

    @Test
    fun requestThroughTheAppClientReachesTheSelectedServerWithTheInterceptorsHeaders() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit writes synchronously, so the session token and the currency below are stored
        // before the request is built.
        context.getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CoreSettings.KEY_SESSION_TOKEN, "token-1").commit()
        context.getSharedPreferences(CurrencyRepository.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CurrencyRepository.KEY_SELECTED_CURRENCY_CODE, "EUR").commit()

        selectServer(backend.baseUrl())
        awaitSelectedHost(get(), backend.baseUrl())

        // getServerUrl returns null while no server is selected, so !! depends on
        // awaitSelectedHost having passed. With the backend's base URL ending in "/", the path
        // "/a/api/session" is joined with one slash, as the assertion after the call shows.
        val url = get<ApplicationSettings>().getServerUrl("/a/api/session")!!
        val response = get<NetworkClient>().okHttpClient.newCall(Request.Builder().url(url).build()).execute()

        // The server answers the session of the token the app sent.
        response.use {
            assertEquals(200, it.code)
            assertEquals("token-1", JSONObject(it.body!!.string()).getString("token"))
        }
        assertEquals(backend.baseUrl() + "a/api/session", url)
        // The backend records what it received, so these headers and the "currency=EUR" query are
        // what the app client added on its way out, not values the test set on the Request.
        val received = backend.lastRequest("/a/api/session")
        assertEquals("application/json", received.header("Accept"))
        assertEquals("com.pelratra.android", received.header("X-Application-Id"))
        assertEquals(get<ApplicationSettings>().deviceId, received.header("X-Device-Id"))
        assertEquals("currency=EUR", received.query)
    }

    @Test
    fun selectedServerIsEmptyUntilAServerIsStoredAndThenFollowsTheStoredOne() {
        val serverMonitor = get<ServerMonitor>()
        // Before any server is stored, the monitor has no host and URL building yields null.
        assertNull(serverMonitor.selectedServer().host)
        assertNull(get<ApplicationSettings>().getServerUrl("/x"))

        selectServer(backend.baseUrl())
        awaitSelectedHost(serverMonitor, backend.baseUrl())

        // Only selection and URL building are checked for this address; this test sends no request
        // to it.
        val other = "http://127.0.0.1:1/"
        selectServer(other)
        awaitSelectedHost(serverMonitor, other)
        assertEquals("http://127.0.0.1:1/x", get<ApplicationSettings>().getServerUrl("/x"))
    }
}
