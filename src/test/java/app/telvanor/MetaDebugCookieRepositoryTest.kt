/*
 * Checks saving debug cookies on the session against the test backend. The session is refreshed
 * first. Then one value is saved by the Rx call and a second by the suspend call for the same meta
 * and key, and the listing shows only the last value.
 */
package app.telvanor

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.cookie.model.debug.MetaDebugCookie
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class MetaDebugCookieRepositoryTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    @Test
    fun aSavedDebugCookieIsListedOnTheSessionWithItsLastValue() {
        val koin = GlobalContext.get()
        selectBackend(backend)
        // blockingAwait waits for the refresh to finish before any cookie is saved.
        koin.get<SessionManager>().refreshSessionInfo().blockingAwait()
        val repository = koin.get<MetaDebugCookieRepository>()

        val listed = repository.saveCookie(MetaDebugCookie("meta", "debugProvider", "on")).blockingGet()
        runBlocking { repository.saveCookieAsSuspend(MetaDebugCookie("meta", "debugProvider", "off")) }

        // The Rx save returns the list as it stood right after that save, with the first value.
        assertEquals(listOf(MetaDebugCookie("meta", "debugProvider", "on")), listed)
        // The second save with the same meta and key replaces the value instead of adding a second
        // entry.
        assertEquals(listOf(MetaDebugCookie("meta", "debugProvider", "off")), runBlocking { repository.getMetaTelvaNor() }.cookies)
    }
}
