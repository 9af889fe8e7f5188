/*
 * Adds the save-for-later network fragment, with no view, to a host activity that implements its
 * callbacks and records two of them. The test signs up an account on the selected backend, then
 * asks whether a result is saved and tries to save it. Each answer arrives asynchronously, so a
 * polling helper idles the main looper until the host's field changes. The backend's last request
 * to each endpoint is checked for the ids that were sent.
 */
package com.pelratra.android.streamingsearch.results.details.common

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.model.responses.GetSavedResponse
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SaveForLaterNetworkFragmentTest {

    /** A details screen hosting the fragment: it records what the fragment reports. */
    class HostActivity : FragmentActivity(), SaveForLaterNetworkFragment.SaveForLaterCallbacks {
        /**
         * Stays null until the is-saved answer reaches the host, and the test waits on that.
         */
        var savedStatus: SavedResultStatus? = null
        /**
         * Turns true only when the save callback reports an error.
         */
        var saveFailed = false
        override fun handleGetSavedResultsError() = Unit
        override fun handleGetSavedResultsResponse(tripSummaries: GetSavedResponse) = Unit
        override fun handleIsResultSavedError() = Unit
        override fun handleIsResultSavedResponse(savedResultStatus: SavedResultStatus) { savedStatus = savedResultStatus }
        override fun handleSaveResultError() { saveFailed = true }
        override fun handleSaveResultResponse(response: TripSummariesAndDetailsResponse, resultId: String, position: Int?) = Unit
        override fun handleUnsaveResultError() = Unit
        override fun handleUnsaveResultResponse(response: TripSummariesAndDetailsResponse, resultId: String, position: Int?) = Unit
    }

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    /**
     * Polls for up to 10 seconds, idling the main looper so that posted callbacks run. It returns
     * quietly on timeout, which leaves the assertion that follows to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun hostHearsWhetherAResultIsSavedAndTheServersAnswerToSavingIt() {
        val koin = GlobalContext.get()
        selectBackend(backend)
        // blockingGet waits for the signup to finish, so the later requests run for a signed-in
        // account.
        koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet()

        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = SaveForLaterNetworkFragment()
        // commitNow attaches the fragment before the calls below, and the fragment is added under
        // its own tag with no container.
        host.supportFragmentManager.beginTransaction().add(fragment, SaveForLaterNetworkFragment.TAG).commitNow()

        // The second argument is the result id that the is-saved request carries.
        fragment.checkIsResultSaved("car-9", "car-9-lis-1")
        waitFor { host.savedStatus != null }
        assertNotNull(host.savedStatus)
        assertEquals("car-9-lis-1", backend.lastRequest("/a/api/trips/v3/isSaved").param("resultId"))

        // The server ran no such search: it refuses the save, and the host hears of the failure.
        fragment.saveResult("car-9", "car-9-lis-1", 3)
        waitFor { host.saveFailed }
        assertTrue(host.saveFailed)
        assertEquals("car-9", backend.lastRequest("/a/api/trips/v3/save").param("searchId"))
    }
}
