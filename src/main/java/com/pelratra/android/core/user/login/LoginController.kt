/*
 * Sign-in state and login flows for the login screens and services. Some flows return a
 * Completable for Rx callers, while others report through optional callbacks, which callers may
 * pass as null. Both loginFromUserInfoResponse and loginFromMagicLink take a LoginResponse that
 * was fetched elsewhere, which is how the passkey path signs in once the server has answered.
 */
package com.pelratra.android.core.user.login

import callbacks.ValueCallback
import callbacks.VoidCallback
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import user.session.User

/**
 * The app's sign-in state and login flows (implemented by LoginManager).
 */
interface LoginController {

    /**
     * Null means no user is held.
     */
    val currentUser: User?

    val isUserSignedIn: Boolean

    /**
     * Signs the user out; the flag says whether a session-timeout message is shown.
     */
    fun logoutFlow(showSessionTimeoutMessage: Boolean): Completable

    /** Emits the time in milliseconds each time the login screens close. */
    val loginScreensClosedObservable: Observable<Long>

    /**
     * The credential manager calls this with a password credential's id as the email and a null
     * callback.
     */
    fun loginUsingKayak(email: String, password: String, eventInvoker: String?, callback: ValueCallback<String?>?)

    fun signupOnKayak(email: String, password: String, eventInvoker: String?, checkboxOptIn: Boolean, successCallback: VoidCallback?)

    fun loginUsingGoogle(
        linkToken: String?,
        eventInvoker: String?,
        deliberateSignUpAttempt: Boolean,
        successCallback: VoidCallback?,
        errorCallback: ValueCallback<Throwable>?,
    )

    fun linkGoogleAccount(
        linkToken: String?,
        newEmail: String?,
        existingEmail: String?,
        eventInvoker: String?,
        formToken: String?,
        successCallback: VoidCallback?,
    )

    fun loginUsingNaver(
        linkToken: String?,
        eventInvoker: String?,
        deliberateSignUpAttempt: Boolean,
        successCallback: VoidCallback?,
        errorCallback: ValueCallback<Throwable>?,
    )

    fun loginFromMagicLink(isSignup: Boolean, email: String?, eventInvoker: String?, userInfoResponse: LoginResponse, successCallback: VoidCallback?)

    fun loginFromUserInfoResponse(userInfoResponse: LoginResponse, isSignup: Boolean, eventInvoker: String?, successCallback: VoidCallback?)

    /**
     * The Koin definition calls this right after building the controller, before handing it out,
     * so any stored user is restored first.
     */
    fun loginFromStorage()

    fun loginUsingDataFromSession(email: String?, userId: String?, signedIn: Boolean)

    /**
     * Takes the new password so the user can be signed in again without the login screens.
     */
    fun reloginAfterPasswordChange(email: String, password: String, callback: VoidCallback?)

    fun sendForgotPasswordInstructions(email: String): Completable

    /**
     * Unlike logoutFlow, this returns nothing, so callers cannot observe when it ends or whether
     * it failed.
     */
    fun logout(showSessionTimeoutMessage: Boolean)

    fun logoutNotificationPerformed()

    fun prepareForLoginTypeDisabledRelogin(): Completable

    fun onServerChange()

    /**
     * The Completable counterpart of onServerChange.
     */
    fun onServerChangeFlow(): Completable

    fun loginAborted()

    fun loginScreensClosed()

    fun attachUserIdToLogContext()
}
