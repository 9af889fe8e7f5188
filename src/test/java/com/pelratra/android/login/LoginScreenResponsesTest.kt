/*
 * Drives one open login screen through three LoginController outcomes in a row. A refused Google
 * login must show the server's text in a SimpleDialog, and a Google link request must show
 * LinkExistingAccountDialog. A password login must then finish the screen with RESULT_OK. The
 * account and its Lisbon trip are created first and then signed out, so the final login is what
 * must bring the trip back into the local trip summaries.
 */
package com.pelratra.android.login

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.common.uicomponents.SimpleDialog
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.forgetEarlierWorkManager
import com.pelratra.android.offMain
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.summaries.TripSummariesRepository
import com.pelratra.android.login.dialogs.LinkExistingAccountDialog
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The login screen's answers to the login controller's outcomes (ResponseHandlerDelegate). */
@RunWith(AndroidJUnit4::class)
class LoginScreenResponsesTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    /**
     * Read once when the test instance is built, so a Koin context must already be running by
     * then; every lookup below goes through this one container.
     */
    private val koin = GlobalContext.get()

    @Test
    fun aRefusedLoginShowsTheServersMessageALinkErrorOffersLinkingAndALoginClosesTheScreenOkAndRefreshesTheTrips() {
        forgetEarlierWorkManager()
        selectBackend(backend, true)
        koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet()
        // The trip is edited only after this turns true, so it is created once trips are switched
        // on for the selected backend.
        waitFor { koin.get<AppConfig>().Feature_Trips() }
        offMain { TripDetailsRepository.newInstance(koin.get()).editTrip(mapOf("name" to "Lisbon")).blockingGet() }
        // After the sign-out the trip lives on the server only, so it can reach the local
        // summaries again only through the later login.
        koin.get<LoginApi>().doLogout().blockingAwait()
        val loginController = koin.get<LoginController>()
        lateinit var intent: Intent
        // MainActivity runs only long enough for LoginChallengeAction to start the login screen;
        // Robolectric records that start instead of running it, and the recorded intent is reused
        // below.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                LoginChallengeAction(LoginChallengeType.LOG_IN, VestigoLoginPayloadEventInvoker.PROFILE).execute(activity, null)
                intent = shadowOf(activity).nextStartedActivityForResult.intent
            }
        }

        // Launched for result so the result code can be read once the activity has finished.
        ActivityScenario.launchActivityForResult<LoginSignupActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val fragments = activity.supportFragmentManager
                // Called on the controller directly rather than through a button; the screen
                // reacts only because it answers the controller's outcomes, and this Google token
                // is refused by the backend.
                loginController.loginUsingGoogle("google-token", "PROFILE", false, null, null)
                waitFor { fragments.findFragmentByTag(SimpleDialog.TAG) != null }
                val message = (fragments.findFragmentByTag(SimpleDialog.TAG) as DialogFragment).dialog!!.findViewById<TextView>(android.R.id.message)
                assertEquals("This sign-in service isn't available.", message.text.toString())

                loginController.linkGoogleAccount("google-token", "ann@gmail.com", "ann@example.com", "PROFILE", "secret1", null)
                waitFor { fragments.findFragmentByTag(LinkExistingAccountDialog.TAG) != null }

                // Only this successful login is expected to finish the activity; the two earlier
                // outcomes leave it open.
                loginController.loginUsingKayak("ann@example.com", "secret1", "PROFILE", null)
                waitFor { activity.isFinishing }
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        // The login's trips refresh (TripRefreshJob, through the app's job manager) stores the account's trips.
        val summaries = koin.get<TripSummariesRepository>().dbDelegate
        // Polls the local database until the refresh that follows the login has stored the trip;
        // blockingGet runs inside offMain.
        waitFor { offMain { summaries.allTrips.blockingGet() }.any { it.tripName == "Lisbon" } }
        assertTrue("Lisbon" in offMain { summaries.allTrips.blockingGet() }.map { it.tripName })
    }
}
