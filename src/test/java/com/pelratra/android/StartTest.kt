package com.pelratra.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.common.uicomponents.SimpleDialog
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.frontdoor.FrontDoorContentV3Fragment
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.trips.BackendAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The program's start (StartProgram's: the stand-in selected as the app selects a server, MainActivity at once) and signing in from it. */
@RunWith(AndroidJUnit4::class)
class StartTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so accounts.backend is read on each use rather than once when the test object is
     * built.
     */
    private val backend get() = accounts.backend

    private fun start(): MainActivity {
        selectBackend(backend)
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // returning it.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The front door's login challenge opens the login screen, whose email option opens the email login above it, the login
     * screen stopped beneath as a phone keeps it; gives the login screen, the email login and its shown screen.
     */
    private fun emailLogin(frontDoor: MainActivity): Triple<ActivityController<LoginSignupActivity>, MainActivity, () -> View> {
        LoginChallengeAction(LoginChallengeType.LOG_IN, VestigoLoginPayloadEventInvoker.PROFILE).execute(frontDoor, null)
        // The challenge started the login screen for a result, so its intent is taken from
        // nextStartedActivityForResult; building from it gives the login screen the same extras.
        val login = Robolectric.buildActivity(LoginSignupActivity::class.java, shadowOf(frontDoor).nextStartedActivityForResult.intent).setup()
        login.get().findViewById<View>(R.id.login_email_button).performClick()
        val email = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login.get()).nextStartedActivity).setup().get()
        // Robolectric doesn't pause or stop the login screen when another activity is built, so it
        // is stopped here; signedIn later restarts it from this state.
        login.pause().stop()
        val host = email.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
        // The lambda looks up the primary navigation fragment on every call, so it follows the
        // email flow from screen to screen; `!!` throws if no destination is shown yet.
        return Triple(login, email, { host.childFragmentManager.primaryNavigationFragment!!.requireView() })
    }

    /** The email login closes signed in; the login screen, back on top, closes with RESULT_OK. */
    private fun signedIn(login: ActivityController<LoginSignupActivity>, email: MainActivity) {
        waitFor { email.isFinishing }
        login.restart().resume()
        waitFor { login.get().isFinishing }
        // The result code is what the front door's caller of the login screen receives; waitFor
        // does not fail on timeout, so this check does.
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).resultCode)
    }

    /** Types [text] into the screen's [field], taps [button] and waits for the view [next] to show (on the screen that follows). */
    private fun submit(screen: () -> View, field: Int, text: String, button: Int, next: Int) {
        // A field that isn't found is skipped by `?.`; callers that only tap a button pass 0 and
        // an empty text.
        screen().findViewById<EditText>(field)?.setText(text)
        screen().findViewById<View>(button).performClick()
        // `== true` treats a view not yet inflated (null) as not shown; the screen is looked up
        // again on each poll because the tap may move to another destination.
        waitFor { screen().findViewById<View>(next)?.isShown == true }
    }

    /**
     * Unlike StartProgram's visibleText, hidden views and blank texts are kept, so a text counts
     * as soon as it is in the tree.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theFrontDoorShowsWhenMainActivityStartsRightAfterTheServerIsSelected() {
        val frontDoor = start()

        assertTrue(frontDoor.supportFragmentManager.findFragmentById(R.id.main_container) is FrontDoorContentV3Fragment)
        assertTrue(texts(frontDoor.window.decorView).containsAll(listOf("Flights", "Stays")))
    }

    @Test
    fun aNewEmailSignsUpWithTheMailedCodeAndLandsOnTheFrontDoorGreetedByName() {
        val frontDoor = start()
        val (login, email, screen) = emailLogin(frontDoor)

        // An unknown email leads to the register screen rather than the password screen.
        submit(screen, R.id.enter_email_email, "bob.lee@example.com", R.id.enter_email_continue, R.id.register_create_account)
        submit(screen, 0, "", R.id.register_create_account, R.id.magic_code_confirm)
        screen().findViewById<EditText>(R.id.magic_code_code).setText(backend.mailedCode("bob.lee@example.com"))
        // Confirm is tapped directly rather than through submit: after it, the email login
        // finishes and no next view appears to wait for.
        screen().findViewById<View>(R.id.magic_code_confirm).performClick()

        signedIn(login, email)
        waitFor { "Hello, Bob" in texts(frontDoor.window.decorView) }
        // The waitFor above returns silently on timeout, so the greeting is checked again here to
        // fail the test.
        assertTrue("Hello, Bob" in texts(frontDoor.window.decorView))
    }

    @Test
    fun theRegisterAndPasswordScreensShowTheServersMessageOnce() {
        val frontDoor = start()
        GlobalContext.get().get<LoginApi>().run { doKayakSignup("ann@example.com", "secret1", false).blockingGet(); doLogout().blockingAwait() }
        val (_, _, newEmail) = emailLogin(frontDoor)
        // The address has no @, and the register screen's create-account tap is what shows the
        // refusal.
        submit(newEmail, R.id.enter_email_email, "ann.example.com", R.id.enter_email_continue, R.id.register_create_account)
        submit(newEmail, 0, "", R.id.register_create_account, R.id.register_error)
        assertEquals("Enter a valid email address.", newEmail().findViewById<TextView>(R.id.register_error).text.toString())

        // A second email login is opened from the same front door; the first one's controllers are
        // dropped.
        val (login, email, screen) = emailLogin(frontDoor)
        // A known email leads to the password screen instead.
        submit(screen, R.id.enter_email_email, "ann@example.com", R.id.enter_email_continue, R.id.enter_password_password)
        submit(screen, R.id.enter_password_password, "wrongpass", R.id.enter_password_sign_in, R.id.enter_password_error)
        assertEquals("The email or password is incorrect.", screen().findViewById<TextView>(R.id.enter_password_error).text.toString())
        // The right password signs in, and the login screen back on top tells no refusal.
        screen().findViewById<EditText>(R.id.enter_password_password).setText("secret1")
        screen().findViewById<View>(R.id.enter_password_sign_in).performClick()
        signedIn(login, email)
        assertNull(login.get().supportFragmentManager.findFragmentByTag(SimpleDialog.TAG))
    }
}
