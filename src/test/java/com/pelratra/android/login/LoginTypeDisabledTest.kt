/*
 * Covers the re-login screen shown when the signed-in user's login type has been disabled.
 * reLoginScreen signs ann up, waits until she is signed in, and runs the launcher's
 * disabled-login-type challenge. It then takes the intent the launcher started on the application
 * context. The primary button must sign her out and start an email login prefilled with her
 * address, set to submit on start and tagged REAUTHENTICATION. Confirming the secondary button's
 * dialog must sign her out, start a fresh LoginSignupActivity and cancel the re-login screen.
 */
package com.pelratra.android.login

import android.app.Application
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.navigation.MainActivityIntentBuilder
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.app.Activity

@RunWith(AndroidJUnit4::class)
class LoginTypeDisabledTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    /** The re-login screen's intent, as the launcher starts it for ann, signed in with a login type now disabled. */
    private fun reLoginScreen(): android.content.Intent {
        selectBackend(backend, true)
        val loginController = koin.get<LoginController>()
        loginController.signupOnKayak("ann@example.com", "secret1", "PROFILE", false, null)
        // The signup completes asynchronously, so the challenge runs only after the controller
        // reports a signed-in user.
        waitFor { loginController.isUserSignedIn }

        // The launcher call is a suspend function, so runBlocking waits for it to finish before
        // the started activity is read.
        runBlocking { koin.get<LoginChallengeLauncher>().launchLoginChallengeForLoginTypeDisabled() }
        // The launcher starts the screen from the application context, so its shadow, not an
        // activity's, records the intent.
        return shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
    }

    @Test
    fun aDisabledLoginTypeOffersTheEmailReLoginWhichSignsTheUserOutFirst() {
        val intent = reLoginScreen()
        val loginController = koin.get<LoginController>()

        ActivityScenario.launch<LoginSignupActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                activity.window.decorView.findViewById<View>(R.id.login_relogin_button).performClick()
                // The sign-out is checked only after the email login has started, so it must
                // already have happened by then.
                waitFor { shadowOf(activity).peekNextStartedActivity() != null }
                assertFalse(loginController.isUserSignedIn)
                val emailLogin = shadowOf(activity).nextStartedActivity.getBundleExtra(MainActivityIntentBuilder.EXTRA_NAV_ARGUMENTS)!!
                assertEquals("ann@example.com", emailLogin.getString("email"))
                // submitOnStart makes the email login submit the prefilled address at once instead
                // of waiting for input.
                assertTrue(emailLogin.getBoolean("submitOnStart"))
                assertEquals("REAUTHENTICATION", emailLogin.getString("eventInvoker"))
            }
        }
    }

    @Test
    fun viewMoreLeavesTheReLoginForTheLoginScreenOnceConfirmed() {
        ActivityScenario.launchActivityForResult<LoginSignupActivity>(reLoginScreen()).use { scenario ->
            scenario.onActivity { activity ->
                activity.window.decorView.findViewById<View>(R.id.login_relogin_secondary_button).performClick()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                // Confirming the dialog must finish the re-login screen.
                waitFor { activity.isFinishing }
                assertFalse(koin.get<LoginController>().isUserSignedIn)
                // The re-login screen hands over to a new LoginSignupActivity, the ordinary login
                // screen.
                assertEquals(LoginSignupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            }
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        }
    }
}
