/*
 * Checks CcpaViewModel's do-not-sell switch against the BackendAccounts backend. After selecting
 * that backend and refreshing the session, the view model loads the privacy URL and the current
 * opt-out state. Turning the switch on records the opt-out in ApplicationSettings and on the
 * server, where DataSharingRepository reads it back, and raises no error dialog.
 */
package com.pelratra.android.profile.ccpa

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.account.privacy.DataSharingRepository
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import settings.ApplicationSettings

@RunWith(AndroidJUnit4::class)
class CcpaViewModelTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    /**
     * Every 20 ms, for up to 10 s, this polls while idling the main looper, so main-thread results
     * reach the view model; the final assertTrue fails the test if the deadline passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun theSwitchOptsOutOnTheServerAndLocally() {
        val koin = GlobalContext.get()
        selectBackend(backend)
        koin.get<SessionManager>().refreshSessionInfo().blockingAwait()
        val viewModel = koin.get<CcpaViewModel>()
        // Reading privacyUrl can throw until the view model has loaded it, so the wait catches the
        // error and retries.
        waitFor { runCatching { viewModel.privacyUrl }.isSuccess }
        assertEquals(backend.baseUrl().trimEnd('/') + "/privacy", viewModel.privacyUrl)
        assertEquals(false, viewModel.doNotSellMyInfo.value)

        viewModel.onSwitcherClicked(true)

        waitFor { viewModel.doNotSellMyInfo.value == true }
        assertTrue(koin.get<ApplicationSettings>().isDataSharingOptOut)
        // Reads the setting back from the server through the repository, which confirms the
        // opt-out was sent and not only stored locally.
        waitFor { !koin.get<DataSharingRepository>().getDataSharingPrivacyUrl().blockingGet().allowDataSharing }
        assertFalse(viewModel.showUnexpectedErrorDialogCommand.value == Unit)
    }
}
