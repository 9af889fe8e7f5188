/*
 * Tests the magic-code login of AuthenticationRepository against the rule's backend, and how
 * EmailErrorStateHandler turns an email login's error codes into a MagicFlowLoginAction. The first
 * test creates a password account and signs it out. It then requests a login code for that email
 * and submits a code that is never sent, expecting INVALID_CODE and nobody signed in. It also
 * expects ACCOUNT_EXISTS for a registration code. The second test feeds lists of error codes to
 * the handler and checks which action it picks.
 */
package com.pelratra.android.login

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.appbase.NavigationViewModelDelegateImpl
import com.pelratra.android.core.error.ErrorResponse
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.magiccode.repository.AuthResponseError
import com.pelratra.android.login.magiccode.repository.AuthenticationRepository
import com.pelratra.android.login.magiccode.repository.EmailErrorStateHandler
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class MagicCodeTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    @Test
    fun aSignInCodeIsSentForAKnownEmailAndAWrongCodeSignsNobodyIn() {
        selectBackend(backend)
        koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet()
        // Signing out first means any later signed-in state could only come from the code check.
        koin.get<LoginApi>().doLogout().blockingAwait()
        val repository = koin.get<AuthenticationRepository>()

        // The request id ties the code check below to this login request; the call must return one
        // or the !! throws.
        val requestId = repository.startMagicCodeLogin("ann@example.com", null, false).blockingGet().requestId!!

        // Codes are six digits from 100000: this one is never sent.
        repository.authLoginVerificationCode("000000", requestId, "PROFILE").test().await()
            .assertError { it is AuthResponseError && it.response.errorCode == "INVALID_CODE" }
        // A rejected code must leave the controller with no signed-in user.
        assertFalse(koin.get<LoginController>().isUserSignedIn)
        // No sign-up code for an email that has an account.
        assertEquals("ACCOUNT_EXISTS", repository.startMagicCodeRegistration("ann@example.com", null, null, null).blockingGet().errorCode)
    }

    @Test
    fun theFirstErrorOfAnEmailLoginChoosesTheNextStep() {
        // A launcher that does nothing; reading its contract throws, so these cases pass only if
        // the handler never asks for it.
        val launcher = object : ActivityResultLauncher<Unit?>() {
            override fun launch(input: Unit?, options: ActivityOptionsCompat?) = Unit
            override fun unregister() = Unit
            override val contract: ActivityResultContract<Unit?, *> get() = throw UnsupportedOperationException()
        }
        val handler = koin.get<EmailErrorStateHandler>()
        // Builds an ErrorResponse whose errors keep the order of [codes] and runs the suspend
        // handler to completion with runBlocking.
        fun next(vararg codes: String) = runBlocking {
            handler.handleEmailErrorStates(
                ErrorResponse(codes.map { ErrorResponse.Error(it) }), "ann@example.com", "PROFILE",
                VestigoActivityInfo("account", "login", null, null), NavigationViewModelDelegateImpl(), launcher,
            )
        }

        // The first code decides: NO_SUCH_USER ahead of ACCOUNT_LOCKED gives the create-account
        // step, while ACCOUNT_LOCKED alone gives the locked sheet.
        assertTrue(next("NO_SUCH_USER", "ACCOUNT_LOCKED") is MagicFlowLoginAction.ShowCreateAccount)
        assertTrue(next("ACCOUNT_LOCKED") is MagicFlowLoginAction.ShowAccountLockedSheet)
        assertTrue(next("CAPTCHA_REQUIRED") is MagicFlowLoginAction.ShowCaptchaDialog)
        assertTrue(next("PASSWORD_AUTH_AVAILABLE") is MagicFlowLoginAction.NavigateToEmailLogin)
        // A code the handler does not know falls back to the single unexpected-error value, so
        // equality is checked here rather than a type.
        assertEquals(MagicFlowLoginAction.ShowUnexpectedErrorDialog, next("SOMETHING_NEW"))
    }
}
