/*
 * Turns the first error code of a failed email login into the next screen action, which is
 * returned as a FragmentActionHandler for the caller to run. handleEmailErrorStates is the only
 * public entry point, and it passes control to private builders. Most of those builders just wrap
 * their arguments in a MagicFlowLoginAction. Two branches do work first: external authentication
 * checks for a Custom Tabs browser and fetches login-type metadata with a fresh security code, and
 * the magic-code branch starts a magic-code login and waits for its request id. A failure in that
 * branch becomes the unexpected-error dialog rather than a thrown exception.
 */
package com.pelratra.android.login.magiccode.repository

import androidx.activity.result.ActivityResultLauncher

import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.core.error.ErrorResponse
import com.pelratra.android.core.toolkit.web.CustomTabsHelper
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.MagicFlowLoginAction.NavigateToEmailLogin
import com.pelratra.android.login.MagicFlowLoginAction.NavigateToVerification
import com.pelratra.android.login.MagicFlowLoginAction.ShowAccountLockedSheet
import com.pelratra.android.login.MagicFlowLoginAction.ShowCaptchaDialog
import com.pelratra.android.login.MagicFlowLoginAction.ShowCreateAccount
import com.pelratra.android.login.MagicFlowLoginAction.ShowExternalAuthenticationNotPossibleErrorDialog
import com.pelratra.android.login.MagicFlowLoginAction.ShowSSOLogin
import com.pelratra.android.login.MagicFlowLoginAction.ShowUnexpectedErrorDialog
import com.pelratra.android.login.email.SecurityCodeFactory
import com.pelratra.android.login.magiccode.model.AuthMetadataLoginTypesResponse
import com.pelratra.android.login.sso.OpenSSOCommand

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.await

import schedulers.SchedulersProvider

import actions.FragmentActionHandler

class AuthenticationLoginTypeUseCaseImpl(
    private val authenticationRepository: AuthenticationRepository,
    private val securityCodeFactory: SecurityCodeFactory,
    private val schedulersProvider: SchedulersProvider,
    private val customTabsHelper: CustomTabsHelper
) : EmailErrorStateHandler {

    /**
     * When customTabsHelper has no package to open, this returns the not-possible dialog before
     * any code is generated or request is sent. Otherwise the challenge of one generate() call
     * goes to the server and the verifier of that same call travels in OpenSSOCommand, so the two
     * halves always match.
     */
    private suspend fun doExternalAuthentication(email: String, eventInvoker: String): FragmentActionHandler {
        if (customTabsHelper.packageNameToUse == null) {
            return ShowExternalAuthenticationNotPossibleErrorDialog
        }
        val securityCode = securityCodeFactory.generate()
        val loginType = authenticationRepository.fetchEmailLoginTypeOptions(email, securityCode.challenge)

        // A null metadata response is replaced by an empty one, so the SSO command is still built,
        // with an empty login-type list, instead of failing.
        return ShowSSOLogin(OpenSSOCommand(email, eventInvoker, securityCode.verifier, loginType ?: AuthMetadataLoginTypesResponse()))
    }

    private fun showCaptchaDialog(captchaVerificationContract: ActivityResultLauncher<Unit?>): FragmentActionHandler =
        ShowCaptchaDialog(captchaVerificationContract)

    private fun showEnterPassword(
        email: String,
        eventInvoker: String,
        vestigoActivityInfo: VestigoActivityInfo,
        navigationViewModelDelegate: NavigationViewModelDelegate
    ): FragmentActionHandler {
        return NavigateToEmailLogin(
            email = email,
            eventInvoker = eventInvoker,
            vestigoActivityInfo = vestigoActivityInfo,
            navigationViewModelDelegate = navigationViewModelDelegate
        )
    }

    private fun showLockedAccount(email: String): FragmentActionHandler = ShowAccountLockedSheet(email = email)

    /**
     * The result depends on the Single emitting a request id. That id, which can be empty, goes to
     * the verification screen. Any failure other than cancellation ends in the unexpected-error
     * dialog.
     */
    private suspend fun showMagicCode(
        email: String,
        eventInvoker: String,
        navigationViewModelDelegate: NavigationViewModelDelegate
    ): FragmentActionHandler {
        return runCatching {
            // await suspends on the Single, and runCatching turns any failure other than
            // cancellation into a logged Result instead of a thrown exception.
            startMagicCodeReturnRequestId(email).await()
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            Logger.error(message = "startMagicCodeReturnRequestId failed", throwable = throwable)
        }.let { result ->
            if (result.isSuccess) {
                NavigateToVerification(email, eventInvoker, result.getOrNull() ?: "", navigationViewModelDelegate)
            } else {
                // Reached only after a failure that is not a cancellation, which onFailure has
                // already logged with its throwable. This second log entry attaches the failed
                // Result under the requestId key.
                Logger.errorWithExtras(message = "Unsupported showMagicCode state") {
                    addExtra(EXTRA_REQUEST_ID, result)
                }
                ShowUnexpectedErrorDialog
            }
        }
    }

    private fun showSignUp(
        email: String,
        eventInvoker: String,
        vestigoActivityInfo: VestigoActivityInfo,
        navigationViewModelDelegate: NavigationViewModelDelegate
    ): FragmentActionHandler {
        return ShowCreateAccount(
            email = email,
            eventInvoker = eventInvoker,
            vestigoActivityInfo = vestigoActivityInfo,
            navigationViewModelDelegate = navigationViewModelDelegate
        )
    }

    private fun showUnexpectedErrorDialog(): FragmentActionHandler = ShowUnexpectedErrorDialog

    /**
     * Passes a null requestId and checkPasswordAuth set to true. Emissions are delivered on the
     * main scheduler. A response whose requestId is null maps to "", so NavigateToVerification
     * then gets an empty id instead of the call failing.
     */
    private fun startMagicCodeReturnRequestId(email: String) =
        authenticationRepository.startMagicCodeLogin(email = email, requestId = null, checkPasswordAuth = true)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .map { it.requestId ?: "" }

    /**
     * Appropriate actions are chosen based on the first error code
     */
    override suspend fun handleEmailErrorStates(
        exception: ErrorResponse,
        email: String,
        eventInvoker: String,
        vestigoActivityInfo: VestigoActivityInfo,
        navigationViewModelDelegate: NavigationViewModelDelegate,
        captchaVerificationContract: ActivityResultLauncher<Unit?>
    ): FragmentActionHandler {
        // The errors list must hold at least one entry, because first() throws on an empty list,
        // and any later entries are ignored. For example, the codes ["CAPTCHA_REQUIRED",
        // "ACCOUNT_LOCKED"] give the captcha dialog, and a code not listed below gives the
        // unexpected-error dialog.
        return when (exception.errors.first().errorCode) {
            NO_SUCH_USER -> showSignUp(email, eventInvoker, vestigoActivityInfo, navigationViewModelDelegate)
            ACCOUNT_LOCKED -> showLockedAccount(email)
            // This only wraps the launcher; this class never launches it itself.
            CAPTCHA_REQUIRED -> showCaptchaDialog(captchaVerificationContract)
            EXTERNAL_AUTH_REQUIRED -> doExternalAuthentication(email, eventInvoker)
            PASSWORD_AUTH_AVAILABLE -> showEnterPassword(email, eventInvoker, vestigoActivityInfo, navigationViewModelDelegate)
            PASSKEYS_NOT_SETUP -> showMagicCode(email, eventInvoker, navigationViewModelDelegate)
            else -> showUnexpectedErrorDialog()
        }
    }

    /**
     * The values must match errorCode exactly, since when compares with equals. A code that
     * differs only in case, such as "account_locked", falls through to the unexpected-error
     * dialog.
     */
    private companion object {
        private const val NO_SUCH_USER = "NO_SUCH_USER"
        private const val CAPTCHA_REQUIRED = "CAPTCHA_REQUIRED"
        private const val PASSWORD_AUTH_AVAILABLE = "PASSWORD_AUTH_AVAILABLE"
        private const val ACCOUNT_LOCKED = "ACCOUNT_LOCKED"
        private const val EXTERNAL_AUTH_REQUIRED = "EXTERNAL_AUTH_REQUIRED"
        private const val PASSKEYS_NOT_SETUP = "PASSKEYS_NOT_SETUP"
        private const val EXTRA_REQUEST_ID = "requestId"
    }
}
