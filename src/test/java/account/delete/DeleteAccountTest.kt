/*
 * Robolectric tests of account deletion. The signed-in account opens the delete screen from the
 * account screen, has a code emailed and confirms it with the code the backend recorded. The tests
 * check sign-out with the front door's message, a later sign-up of another email through the login
 * screen, and that a wrong code keeps the session.
 */
package account.delete

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.navigation.fragment.NavHostFragment
import com.pelratra.android.R
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.frontdoor.FrontDoorVerticalSource
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.profile.account.AccountActivity
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The account screen's delete control leads to the delete-account screen, which deletes kim's account on the stand-in. */
@RunWith(AndroidJUnit4::class)
class DeleteAccountTest {

    /**
     * JUnit only applies a rule it finds on a public field or getter, hence the getter target. The
     * rule supplies sign-up, sign-in and the backend's mailed codes.
     */
    @get:Rule
    val accounts = BackendAccounts()
    /**
     * Robolectric's shadow of this context records the activities the app starts, and the tests
     * read them back to follow navigation.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var koin: Koin

    @Before
    fun signIn() {
        // signUp gives the Koin container the tests use to read the app's objects, so koin is set
        // before any test body runs.
        koin = accounts.signUp("kim@example.com")
        // Sign-in happens only once the front door has at least one enabled vertical.
        waitFor { koin.get<FrontDoorVerticalSource>().orderedEnabledVerticals.isNotEmpty() }
        accounts.signIn("kim@example.com")
    }

    /** Opens the delete-account screen from the account screen and has the code emailed; gives the screen's view. */
    private fun deleteAccountScreenWithCodeSent(): View {
        Robolectric.buildActivity(AccountActivity::class.java).setup().get().findViewById<View>(R.id.account_delete_account).performClick()
        // The delete control starts an activity instead of changing the screen, so the next
        // started intent is used to build the MainActivity that shows the delete screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The fragment is added asynchronously, so the screen is read only after waiting for it.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.main_container) is DeleteAccountFragment }
        val screen = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView()
        screen.findViewById<View>(R.id.delete_account_send_code).performClick()
        // The confirm button only shows after the code is sent; returning earlier would hand back
        // a screen whose button is still hidden.
        waitFor { screen.findViewById<View>(R.id.delete_account_confirm).visibility == View.VISIBLE }
        return screen
    }

    private fun confirm(screen: View, code: String) {
        screen.findViewById<EditText>(R.id.delete_account_code).setText(code)
        screen.findViewById<View>(R.id.delete_account_confirm).performClick()
    }

    /**
     * findViewsWithText matches text that contains the message, ignoring case. Exactly one match
     * is required, so a missing or doubled message fails.
     */
    private fun showsDeletedMessage(activity: MainActivity): Boolean {
        val shown = ArrayList<View>()
        activity.window.decorView.findViewsWithText(shown, activity.getString(R.string.DELETE_ACCOUNT_CONFIRMATION_SNACKBAR_MESSAGE), View.FIND_VIEWS_WITH_TEXT)
        return shown.size == 1
    }

    @Test
    fun theMailedCodeDeletesTheAccountSignsItOutAndTheFrontDoorSaysSo() {
        confirm(deleteAccountScreenWithCodeSent(), accounts.backend.mailedCode("kim@example.com"))

        var frontDoorIntent: Intent? = null
        // Keeps the first started activity's intent, so the front door can be built with whatever
        // that intent carries.
        waitFor { shadowOf(app).nextStartedActivity?.also { frontDoorIntent = it } != null }
        assertFalse(koin.get<LoginController>().isUserSignedIn)
        val frontDoor = Robolectric.buildActivity(MainActivity::class.java, frontDoorIntent).setup().get()
        waitFor { showsDeletedMessage(frontDoor) }
        assertTrue(showsDeletedMessage(frontDoor))
    }

    @Test
    fun afterTheDeletionANewEmailSignsUpFromTheLoginScreenWithTheMailedCode() {
        confirm(deleteAccountScreenWithCodeSent(), accounts.backend.mailedCode("kim@example.com"))
        waitFor { !koin.get<LoginController>().isUserSignedIn }

        // The front door's login screen, its email option, a new email's Create account and the mailed code.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The login action starts LoginSignupActivity for a result, and that activity's intent is
        // read from the shadow.
        LoginChallengeAction(LoginChallengeType.LOG_IN, VestigoLoginPayloadEventInvoker.PROFILE).execute(main, null)
        val login = Robolectric.buildActivity(LoginSignupActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup()
        login.get().findViewById<View>(R.id.login_email_button).performClick()
        // The login activity is paused and stopped while the email flow runs, then restarted
        // afterwards, as when the user returns to it.
        val email = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login.get()).nextStartedActivity).also { login.pause().stop() }.setup().get()
        // The screen is looked up again on each use, because each navigation step replaces the
        // primary navigation fragment.
        val screen = { (email.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!.requireView() }
        screen().findViewById<EditText>(R.id.enter_email_email).setText("jo@example.pt")
        screen().findViewById<View>(R.id.enter_email_continue).performClick()
        waitFor { screen().findViewById<View>(R.id.register_create_account) != null }
        screen().findViewById<View>(R.id.register_create_account).performClick()
        waitFor { screen().findViewById<View>(R.id.magic_code_confirm) != null }
        screen().findViewById<EditText>(R.id.magic_code_code).setText(accounts.backend.mailedCode("jo@example.pt"))
        screen().findViewById<View>(R.id.magic_code_confirm).performClick()
        waitFor { email.isFinishing }
        login.restart().resume()

        waitFor { login.get().isFinishing }
        // The login screen finishes with RESULT_OK and the new email is now the current user.
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).resultCode)
        assertEquals("jo@example.pt", koin.get<LoginController>().currentUser?.email)
    }

    @Test
    fun aWrongCodeShowsTheServersErrorAndKeepsTheAccount() {
        val screen = deleteAccountScreenWithCodeSent()
        // Adds one to the mailed code, wraps at a million and pads to six digits, so 012345 gives
        // 012346 and 999999 gives 000000.
        val wrongCode = "%06d".format((accounts.backend.mailedCode("kim@example.com").toInt() + 1) % 1_000_000)

        confirm(screen, wrongCode)

        waitFor { screen.findViewById<View>(R.id.delete_account_error).visibility == View.VISIBLE }
        assertEquals("The code doesn't match the one we emailed you.", screen.findViewById<TextView>(R.id.delete_account_error).text.toString())
        assertTrue(koin.get<LoginController>().isUserSignedIn)
    }
}
