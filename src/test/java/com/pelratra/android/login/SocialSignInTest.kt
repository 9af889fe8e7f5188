/*
 * Signs users in through the login screen's Google and Naver buttons end to end. Each started
 * activity is chained by hand: the started intent is read from the shadow, the next activity is
 * built from it, and its result is fed back with receiveResult. loginScreen opens
 * LoginSignupActivity from the intent a LOG_IN challenge starts and requires it to finish with
 * RESULT_OK. continueWithGoogle drives the sign-in library's hub and Play services' account
 * picker. The tests cover a new Google email, a Google email that matches a password account and
 * needs its password to link, and Naver in a Korean locale.
 */
package com.pelratra.android.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.auth.api.signin.PlayServicesSignInActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.pelratra.android.R
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.login.dialogs.LinkExistingAccountDialog
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import com.pelratra.android.web.NaverLoginActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The login screen's Google and Naver options, from the front door's login challenge to the signed-in account. */
@RunWith(AndroidJUnit4::class)
class SocialSignInTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val koin = GlobalContext.get()

    @Before
    fun onlineWithTheStandIn() {
        // Each test starts with the rule's backend selected, before any account is created or any
        // screen opened.
        selectBackend(accounts.backend)
    }

    /** Opens the login screen as the front door's login challenge does and runs [steps] on it; it closes signed in. */
    private fun loginScreen(steps: (LoginSignupActivity) -> Unit) {
        lateinit var intent: Intent
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                LoginChallengeAction(LoginChallengeType.LOG_IN, VestigoLoginPayloadEventInvoker.PROFILE).execute(it, null)
                intent = shadowOf(it).nextStartedActivityForResult.intent
            }
        }
        ActivityScenario.launchActivityForResult<LoginSignupActivity>(intent).use { scenario ->
            scenario.onActivity { steps(it); waitFor { it.isFinishing } }
            // Any other result, such as a cancel or a failure that leaves the screen open, fails
            // the test.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }

    /** Taps Continue with Google: the sign-in library (SignInHubActivity) asks Play services' account picker, where [email] is chosen. */
    private fun continueWithGoogle(activity: LoginSignupActivity, email: String) {
        activity.findViewById<View>(R.id.login_google_button).performClick()
        // The Google button starts the sign-in library's hub for result; Robolectric records the
        // start and the hub is built by hand below.
        val hubRequest = shadowOf(activity).nextStartedActivityForResult.intent
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, hubRequest).setup().get()
        // The hub in turn asks Play services for an account; that request is taken from the hub's
        // own shadow.
        val pickerRequest = shadowOf(hub).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(PlayServicesSignInActivity::class.java, Intent(pickerRequest)).setup().get()
        picker.findViewById<EditText>(android.R.id.edit).setText(email)
        picker.findViewById<View>(android.R.id.button1).performClick()
        // The picker's result goes back to the hub, which must process it and finish before it has
        // a result of its own.
        shadowOf(hub).receiveResult(pickerRequest, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor { hub.isFinishing }
        // Handing the hub's result to the login screen is what makes it sign in with the chosen
        // Google account.
        shadowOf(activity).receiveResult(hubRequest, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
    }

    @Test
    fun continueWithGoogleForANewEmailSignsItsNewAccountIn() {
        loginScreen { continueWithGoogle(it, "bo@gmail.com") }
        // An email with no account yet must end up signed in as a new account with that email.
        assertEquals("bo@gmail.com", koin.get<LoginController>().currentUser?.email)
    }

    @Test
    fun continueWithGoogleForThePasswordAccountsEmailLinksItOnceThePasswordIsGiven() {
        koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet()
        // Signing out leaves a password account for this email, so the Google sign-in meets an
        // existing account and asks to link.
        koin.get<LoginApi>().doLogout().blockingAwait()
        loginScreen { activity ->
            continueWithGoogle(activity, "ann@example.com")
            // The link dialog appears asynchronously after the Google result is processed.
            waitFor { activity.supportFragmentManager.findFragmentByTag(LinkExistingAccountDialog.TAG) != null }
            val link = (activity.supportFragmentManager.findFragmentByTag(LinkExistingAccountDialog.TAG) as DialogFragment).dialog as AlertDialog
            (link.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("secret1")
            // Submitting the right password links the Google sign-in to the account and signs it
            // in, which finishes the screen.
            link.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertEquals("ann@example.com", koin.get<LoginController>().currentUser?.email)
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    fun inKoreaNaverIsOfferedAndSignsInTheAccountItsSignInPageNames() = loginScreen { activity ->
        val naverButton = activity.findViewById<View>(R.id.login_naver_button)
        // In the Korean locale the Naver button must be visible.
        assertEquals(View.VISIBLE, naverButton.visibility)
        naverButton.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val naver = Robolectric.buildActivity(NaverLoginActivity::class.java, request).setup().get()
        // The sign-in WebView is the first child of the activity's content view.
        val webView = naver.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // On Naver's page (the stand-in's) the user signs in as min@naver.com; the page returns to the app.
        val page = URL(shadowOf(webView).lastLoadedUrl + "&id=min@naver.com").openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header holds the address the page sends the
        // app back to.
        page.instanceFollowRedirects = false
        // That address is handed to the WebView's client as a real page load would be, and the
        // client sets NaverLoginActivity's result.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, page.getHeaderField("Location"))
        shadowOf(activity).receiveResult(request, shadowOf(naver).resultCode, shadowOf(naver).resultIntent)
        // The signed-in email must be the one passed in the id parameter, which shows the account
        // comes from the sign-in page.
        waitFor { koin.get<LoginController>().currentUser?.email == "min@naver.com" }
    }
}
