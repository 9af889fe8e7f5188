/*
 * Drives the login controller against the backend of the BackendAccounts rule. The paths covered
 * are Google, Naver, account linking, forgotten password, logout, a session signed in from
 * outside, and the credential sheet, each checked by the LoginState values it posts. Every state
 * the distinct login live data emits is appended to a list from setUp onward, and awaitState polls
 * that list, so a test can check the state a path reached and the states after it. Accounts are
 * made on the server through LoginApi calls that bypass the controller.
 */
package com.pelratra.android.core.user.login

import android.content.Context
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.frontdoor.ui.header.FrontDoorHeaderProvider
import com.pelratra.android.frontdoor.ui.header.HeaderStyle
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import kayakcontext.KayakContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import user.session.User

/** The login controller's paths other than e-mail login, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class LoginManagerPathsTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()
    /**
     * Resolved from Koin on each access rather than held.
     */
    private val loginController get() = koin.get<LoginController>()
    /**
     * Never cleared within a test, so it holds every state since setUp, in order.
     */
    private val states = ArrayList<LoginState>()

    @Before
    fun setUp() {
        // A change to a server that requires a session gets the app one (the monitor counts changes after its first reading).
        selectBackend(backend, true)
        // observeForever keeps the observer active without a lifecycle owner; null values are
        // skipped.
        koin.get<DistinctLoginStateLiveData>().observeForever { it?.let(states::add) }
    }

    /**
     * Waits until any recorded state has the wanted kind, then returns the latest such entry. A
     * kind already posted earlier in the test returns at once.
     */
    private fun awaitState(state: LoginState.State): LoginState {
        waitFor { states.any { it.state == state } }
        return states.last { it.state == state }
    }

    /** The server keeps an account made by the app's own sign-up call, signed out again. */
    private fun accountOnServer() {
        koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet()
        koin.get<LoginApi>().doLogout().blockingAwait()
    }

    @Test
    fun googleLoginTheServerRefusesPostsALoginErrorAndCallsBack() {
        var error: Throwable? = null
        loginController.loginUsingGoogle("google-token", "PROFILE", false, null) { error = it }

        val state = awaitState(LoginState.State.LOGIN_ERROR)
        assertEquals(LoginType.GOOGLE, state.loginMethod)
        assertEquals(RedirectAction.NONE, state.redirectAction)
        // The token given to the login comes back in redirectToken.
        assertEquals("google-token", state.redirectToken)
        assertTrue(error is LoginResponseException)
        // After the error, the latest state is NOT_LOGGED_IN.
        assertEquals(LoginState.State.NOT_LOGGED_IN, states.last().state)
        assertFalse(loginController.isUserSignedIn)
    }

    @Test
    fun naverSignUpTheServerRefusesAsksToConfirmThePassword() {
        // Here the refusal leads to CONFIRM_PASSWORD rather than NONE, as in the Google case.
        loginController.loginUsingNaver("naver-token", "PROFILE", true, null, null)

        val state = awaitState(LoginState.State.LOGIN_ERROR)
        assertEquals(LoginType.NAVER, state.loginMethod)
        assertEquals(RedirectAction.CONFIRM_PASSWORD, state.redirectAction)
    }

    @Test
    fun linkingAGoogleAccountTheServerRefusesPostsALinkErrorWithBothEmails() {
        // The second argument comes back as the social email and the third as the account email.
        loginController.linkGoogleAccount("google-token", "ann@gmail.com", "ann@example.com", "PROFILE", "form-1", null)

        val state = awaitState(LoginState.State.LINK_ERROR)
        assertEquals(RedirectAction.LINK_EXISTING_ACCOUNT, state.redirectAction)
        assertEquals("ann@example.com", state.redirectKayakEmail)
        assertEquals("ann@gmail.com", state.redirectSocialEmail)
    }

    @Test
    fun forgotPasswordSucceedsForAKnownEmailOnly() {
        accountOnServer()

        // blockingAwait throws if the call errors, so reaching the next line means the known email
        // succeeded.
        loginController.sendForgotPasswordInstructions("ann@example.com").blockingAwait()
        // test().await() waits for the call to end and records its error instead of throwing.
        loginController.sendForgotPasswordInstructions("nobody@example.com").test().await()
            .assertError(LoginResponseException::class.java)
    }

    @Test
    fun logoutClearsTheUserTheSessionAndTheStoredProfile() {
        // Signing up through the controller also signs the new account in.
        loginController.signupOnKayak("ann@example.com", "secret1", "PROFILE", false, null)
        awaitState(LoginState.State.LOGGED_IN)
        // The profile the screens read (KayakContext's UserProfileRepository), downloaded, greets the user on the front door.
        val profiles = koin.get<KayakContext>().userResources
        waitFor { profiles.getCurrentUserProfile() != null }
        waitFor { koin.get<AppConfig>().Feature_Flights_Search() } // the front door's verticals come with the server's config
        // Re-reads the header title on each call, so it reflects the state at that moment.
        val greeting = { koin.get<FrontDoorHeaderProvider>().provide(HeaderStyle.Default).title.toString() }
        assertEquals(koin.get<Context>().getString(R.string.FRONT_DOOR_GREETING_WITH_NAME, "Ann"), greeting())

        loginController.logout(false)

        awaitState(LoginState.State.LOGOUT_SUCCESS)
        // The last state after logout is a STORED-type NOT_LOGGED_IN with a null third value.
        assertEquals(LoginState(LoginType.STORED, LoginState.State.NOT_LOGGED_IN, null), states.last())
        assertFalse(loginController.isUserSignedIn)
        // The session still holds a user, now marked as not signed in.
        assertEquals(false, koin.get<LoginSession>().user?.isSignedIn)
        assertEquals(null, koin.get<CoreSettings>().sessionToken)
        // Polled until the stored profile is gone.
        waitFor { profiles.getCurrentUserProfile() == null }
        assertEquals(koin.get<Context>().getString(R.string.FRONT_DOOR_GREETING), greeting())
    }

    @Test
    fun aSessionOfASignedInAccountSignsItInAndIsKeptForTheNextStart() {
        // The account signs in on the app's session behind the controller's back (as a link or the web would).
        val uid = koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet().userId
        // A signup through LoginApi leaves the controller unaware, so it still reports nobody
        // signed in.
        assertFalse(loginController.isUserSignedIn)

        // The controller sees the signed-in account only after this session refresh.
        koin.get<SessionManager>().refreshSessionInfo().blockingAwait()

        // Posted as a STORED-type login, not one of the interactive types.
        assertEquals(LoginState(LoginType.STORED, LoginState.State.LOGGED_IN, null), awaitState(LoginState.State.LOGGED_IN))
        assertEquals(uid, loginController.currentUser?.userId)
        assertEquals("ann@example.com", koin.get<LoginSession>().user?.email)

        // What the login controller does when a later start creates it (loginManagerModule): the stored user signs in.
        koin.get<LoginSession>().user = User("bob@example.com", "uid-2", true)
        loginController.loginFromStorage()
        // Polled until the controller's user is the one just stored.
        waitFor { loginController.currentUser?.userId == "uid-2" }
        assertEquals("bob@example.com", loginController.currentUser?.email)
    }

    @Test
    fun theCredentialSheetsPasswordSignsInAndAnUnknownPasskeyIsALoginError() {
        accountOnServer()
        val passkeyService = koin.get<PasskeyService>()

        // A password credential from the sheet signs in with that email and password.
        passkeyService.handlePasskeyLogin(GetCredentialResponse(PasswordCredential("ann@example.com", "secret1")), "PROFILE").blockingAwait()
        // The login ends once the account's session is loaded (LOGGED_IN).
        awaitState(LoginState.State.LOGGED_IN)
        assertEquals("ann@example.com", loginController.currentUser?.email)

        loginController.logout(false)
        awaitState(LoginState.State.LOGOUT_SUCCESS)
        // A passkey whose id the server does not know.
        passkeyService.handlePasskeyLogin(GetCredentialResponse(PublicKeyCredential("""{"id":"key-1"}""")), "PROFILE").blockingAwait()
        // The failed passkey login is posted with the KAYAK login type.
        assertEquals(LoginType.KAYAK, awaitState(LoginState.State.LOGIN_ERROR).loginMethod)
        assertFalse(loginController.isUserSignedIn)
    }
}
