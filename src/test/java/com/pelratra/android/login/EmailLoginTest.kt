/*
 * Runs the email login flows in MainActivity against a backend from the BackendAccounts rule.
 * Before each test, an account is signed up on the server and the device is logged out. The
 * emailLogin helper launches MainActivity from the intent that EmailLoginIntentFactory builds. It
 * hands each test a lambda returning the current navigation fragment's view, so steps can click,
 * type and wait while the nav host swaps screens. Tests cover password sign-in, registration and
 * sign-in by mailed code, a company email whose return link signs in through DeepLinkActivity and
 * moves the server setting, and the forgotten-password option of LoginSignupActivity's link
 * dialog.
 */
package com.pelratra.android.login

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.common.uicomponents.SimpleDialog
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginType
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.login.dialogs.LinkExistingAccountDialog
import authentication.AuthenticationService
import com.pelratra.android.login.magiccode.repository.AuthenticationRepository
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import entities.ServerEntity
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The email login screen and the forgotten password, against the backend stand-in holding ann's account. */
@RunWith(AndroidJUnit4::class)
class EmailLoginTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    @Before
    fun accountOnServer() {
        // Must precede the sign-up below so the account is created on this test's backend.
        selectBackend(backend, true)
        koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet()
        // Logging out leaves the account on the server but the device signed out.
        koin.get<LoginApi>().doLogout().blockingAwait()
    }

    /** Opens the email login for [email] from the intent the login screen's email option sends; the screen shown is [screen]. */
    private fun emailLogin(email: String, submitOnStart: Boolean, steps: (MainActivity, screen: () -> View) -> Unit) {
        // submitOnStart sets whether the email is submitted as the screen opens; the new-email
        // test passes true and never clicks continue.
        val intent = koin.get<EmailLoginIntentFactory>().buildIntent(ApplicationProvider.getApplicationContext(), email, "PROFILE", null, submitOnStart)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
                // The lambda re-reads the primary navigation fragment on every call, since each
                // step of the flow replaces it and a view captured once would go stale.
                steps(activity) { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
            }
        }
    }

    private fun type(view: View, id: Int, text: String) = view.findViewById<EditText>(id).setText(text)

    @Test
    fun anEmailWithAPasswordGoesOnToThePasswordWhichSignsIn() = emailLogin("ann@example.com", false) { activity, screen ->
        assertEquals("ann@example.com", screen().findViewById<EditText>(R.id.enter_email_email).text.toString())
        screen().findViewById<View>(R.id.enter_email_continue).performClick()
        // The password field appears once the flow has moved on to the password screen.
        waitFor { screen().findViewById<View>(R.id.enter_password_password) != null }

        type(screen(), R.id.enter_password_password, "secret1")
        screen().findViewById<View>(R.id.enter_password_sign_in).performClick()
        // MainActivity finishing marks the login's end, and only then is the signed-in user
        // checked.
        waitFor { activity.isFinishing }
        assertEquals("ann@example.com", koin.get<LoginController>().currentUser?.email)
    }

    @Test
    fun aNewEmailRegistersWithTheMailedCode() = emailLogin("bob@example.com", true) { activity, screen ->
        waitFor { screen().findViewById<View>(R.id.register_create_account) != null }
        screen().findViewById<View>(R.id.register_create_account).performClick()
        waitFor { screen().findViewById<View>(R.id.magic_code_confirm) != null }

        type(screen(), R.id.magic_code_code, "000000")
        screen().findViewById<View>(R.id.magic_code_confirm).performClick()
        // The first confirm is expected to fail, showing the error while no user is signed in.
        waitFor { screen().findViewById<View>(R.id.magic_code_error).visibility == View.VISIBLE }
        assertTrue(!koin.get<LoginController>().isUserSignedIn)

        // The backend hands over the code it mailed, so the second confirm signs the new account
        // in.
        type(screen(), R.id.magic_code_code, backend.mailedCode("bob@example.com"))
        screen().findViewById<View>(R.id.magic_code_confirm).performClick()
        waitFor { activity.isFinishing }
        assertEquals("bob@example.com", koin.get<LoginController>().currentUser?.email)
    }

    @Test
    fun anAccountWithoutPasswordSignsInWithTheMailedCode() {
        val repository = koin.get<AuthenticationRepository>()
        // Starts a registration without a password; requestId pairs the mailed code with this
        // request.
        val requestId = repository.startMagicCodeRegistration("cy@example.com", null, null, false).blockingGet().requestId!!
        // Created on the server alone: a sign-in on the device would run its login jobs against the server's logout below.
        koin.get<AuthenticationService>().authenticateRegisterVerificationCode(backend.mailedCode("cy@example.com"), requestId).blockingGet()
        koin.get<LoginApi>().doLogout().blockingAwait()

        emailLogin("cy@example.com", false) { activity, screen ->
            screen().findViewById<View>(R.id.enter_email_continue).performClick()
            // An account without a password goes straight to the code screen, not the password
            // one.
            waitFor { screen().findViewById<View>(R.id.magic_code_confirm) != null }
            type(screen(), R.id.magic_code_code, backend.mailedCode("cy@example.com"))
            screen().findViewById<View>(R.id.magic_code_confirm).performClick()
            waitFor { activity.isFinishing }
            assertEquals("cy@example.com", koin.get<LoginController>().currentUser?.email)
        }
    }

    @Test
    fun aCompanysEmailSignsInAtTheCompanyWhosePageReturnsToTheAppSigningTheUserIn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A browser that opens Custom Tabs is installed.
        val browser = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "org.browser" } }
        // Registering a Custom Tabs service lets the app find a browser to open the company page
        // in.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService"), browser)
        // The server row as the app's server setting holds it.
        val serverRow = { var row: ServerEntity? = null; thread { row = koin.get<ServerDao>().getLiveServer().blockingFirst().single() }.join(); row!! }
        selectBackend(backend, isSessionInfoUpdateRequired = false) // a row that the login's move below changes
        // Assigned inside the scenario callback and read after the scenario closes.
        lateinit var page: String
        emailLogin("dan@corp.example", false) { activity, screen ->
            screen().findViewById<View>(R.id.enter_email_continue).performClick()
            // The activity finishes once it hands off to the browser, and the page is that started
            // intent's data.
            waitFor { activity.isFinishing }
            page = shadowOf(app).nextStartedActivity.dataString!!
        }
        // The browser shows the company's page, which sends it back to the app's link.
        val connection = URL(page).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header holds the return link instead of it
        // being fetched.
        connection.instanceFollowRedirects = false
        val returnLink = connection.getHeaderField("Location")

        // The return link is opened as the system would open it, through DeepLinkActivity.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(returnLink))).setup()
        waitFor { koin.get<LoginController>().isUserSignedIn }
        assertEquals("dan@corp.example", koin.get<LoginController>().currentUser?.email)
        // The app moves to the server the company's return link named (the stand-in), as a login's server.
        waitFor { serverRow().isSessionInfoUpdateRequired }
        assertEquals(backend.baseUrl(), serverRow().host)
    }

    /** The login screen's intent, as a job that requires login starts it from the front door. */
    private fun loginScreenIntent(): android.content.Intent {
        lateinit var challenge: android.content.Intent
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                // Runs the login challenge from the front door and captures the intent it starts
                // for a result, which the test below launches on its own.
                LoginChallengeAction(LoginChallengeType.LOG_IN, VestigoLoginPayloadEventInvoker.PROFILE).execute(it, null)
                challenge = shadowOf(it).nextStartedActivityForResult.intent
            }
        }
        return challenge
    }

    @Test
    fun theLinkDialogsForgottenPasswordMailsTheAccountAndSaysSo() {
        ActivityScenario.launch<LoginSignupActivity>(loginScreenIntent()).use { scenario ->
            lateinit var activity: LoginSignupActivity
            scenario.onActivity { activity = it }
            // What a Google login answered with "link the existing account" shows (ResponseHandlerDelegate).
            activity.socialLoginDelegate.showLinkDialog(LoginType.GOOGLE, "ann@example.com", SocialLoginHelper.SocialParams("ann@gmail.com", "token"), null)
            // The dialog is shown asynchronously, so the tag lookup is polled.
            waitFor { activity.supportFragmentManager.findFragmentByTag(LinkExistingAccountDialog.TAG) != null }
            val link = activity.supportFragmentManager.findFragmentByTag(LinkExistingAccountDialog.TAG) as DialogFragment
            (link.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

            // Looked up anew on each call, since the confirmation is added to the network
            // fragment's child manager only after the request returns.
            val sent = { activity.loginNetworkFragment.childFragmentManager.findFragmentByTag(SimpleDialog.TAG) as? DialogFragment }
            waitFor { sent()?.dialog != null }
            assertEquals(activity.getString(R.string.TRANSPARENT_MESSAGE_BOX_BODY_MESSAGE), (sent()!!.dialog as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString())
        }
    }
}
