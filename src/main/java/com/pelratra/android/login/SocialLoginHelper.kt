/*
 * Drives Google and Naver login for LoginSignupActivity and keeps the shared button state in
 * LoginSignupViewModel in step with it. init sets which social buttons are visible. Each start
 * method records tracking, checks that the device is online, disables both buttons and then either
 * opens an account picker or web login, or passes a token to LoginController.
 * enableButtonsAfterLogin is the only method that turns the buttons back on.
 */
package com.pelratra.android.login

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.pelratra.android.R
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginMethod
import com.pelratra.android.core.user.login.LoginType
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.dialogs.LinkExistingAccountDialog
import com.pelratra.android.web.NaverLoginActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.TrackingEvent

/**
 * This helper can be used by parent activities to handle Login/Signup via social media
 */
class SocialLoginHelper(private val activity: LoginSignupActivity, private val loginSignupViewModel: LoginSignupViewModel) : KoinComponent {

    /**
     * Built on first use, so the sign-in options are only created when an account is actually
     * picked.
     */
    private val googleSignInClient: GoogleSignInClient by lazy {
        getGoogleSignInClient(activity)
    }

    /**
     * Resolved through Koin on first access rather than at construction.
     */
    private val loginController: LoginController by inject()
    private val socialMediaConfig: SocialMediaConfig by inject()
    private val enterEmailBuilder: EmailLoginIntentFactory by inject()

    /**
     * Visibility is set only here, so it reflects the re-login state at the time of the call. The
     * Google check also takes the activity as context.
     */
    fun init() {
        loginSignupViewModel.googleVisible.value = socialMediaConfig.isGoogleEnabled(
            activity,
            loginSignupViewModel.isReLogin,
            loginSignupViewModel.reLoginMethod,
        )
        loginSignupViewModel.naverVisible.value = socialMediaConfig.isNaverEnabled(
            loginSignupViewModel.isReLogin,
            loginSignupViewModel.reLoginMethod,
        )
    }

    /**
     * Both buttons are disabled, but only Google shows a loading state.
     */
    private fun disableButtonsForGoogleLogin() {
        loginSignupViewModel.googleLoading.value = true
        loginSignupViewModel.naverLoading.value = false
        loginSignupViewModel.googleEnabled.value = false
        loginSignupViewModel.naverEnabled.value = false

        activity.disableButtonsForSocialLogin()
    }

    /**
     * Same as the Google variant, but the loading state moves to Naver.
     */
    private fun disableButtonsForNaverLogin() {
        loginSignupViewModel.googleLoading.value = false
        loginSignupViewModel.naverLoading.value = true
        loginSignupViewModel.googleEnabled.value = false
        loginSignupViewModel.naverEnabled.value = false

        activity.disableButtonsForSocialLogin()
    }

    private fun pickGoogleAccount() {
        // Start a flow to select a Google account, the result will be handled in onActivityResult
        val intent = googleSignInClient.signInIntent
        // The request code comes from a resource, so the handler for the result must compare
        // against the same integer.
        activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.REQUEST_CODE_PICK_GOOGLE_ACCOUNT))
    }

    /**
     * Tracking runs before the online check, so a tap while offline is still tracked. When Play
     * Services are missing, the buttons stay disabled while the recovery dialog shows.
     */
    fun startGoogleLogin() {
        TrackingEvent.SIGN_IN.trackEvent(LoginMethod.GOOGLE.getTrackingLabel(), activity.trackingLabel)
        activity.vestigoTracker.trackSignInContinueGoogle()
        activity.doIfOnline {
            disableButtonsForGoogleLogin()
            if (!activity.isGooglePlayServicesAvailable()) {
                activity.showRecoverGooglePlayServicesDialog()
            } else {
                pickGoogleAccount()
            }
        }
    }

    /**
     * Unlike startGoogleLogin, this skips the online check, the Vestigo tracking and the button
     * disabling.
     */
    fun connectWithGoogle() {
        TrackingEvent.SIGN_IN.trackEvent(LoginMethod.GOOGLE.getTrackingLabel(), activity.trackingLabel)
        pickGoogleAccount()
    }

    /**
     * A null idToken is passed on unchanged. Login failures are only logged through the error
     * callback.
     */
    fun startGoogleLoginWithR9(idToken: String?, isFollowupRequest: Boolean) {
        activity.doIfOnline {
            disableButtonsForGoogleLogin()
            loginController.loginUsingGoogle(idToken, activity.eventInvoker, isFollowupRequest, null) { cause ->
                Logger.error(throwable = cause)
            }
        }
    }

    /**
     * Uses the email-style disabling, so neither social button shows a loading state during
     * linking.
     */
    fun linkGoogleAccount(idToken: String, googleEmail: String, kayakEmail: String, password: String) {
        activity.doIfOnline {
            disableButtonsForEmailLogin()
            loginController.linkGoogleAccount(idToken, googleEmail, kayakEmail, activity.eventInvoker, password, null)
        }
    }

    fun startNaverWebViewLogin() {
        TrackingEvent.SIGN_IN.trackEvent(LoginMethod.NAVER.getTrackingLabel(), activity.trackingLabel)
        activity.vestigoTracker.trackSignInContinueNaver()
        activity.doIfOnline {
            disableButtonsForNaverLogin()
            NaverLoginActivity.startForResult(activity)
        }
    }

    fun startNaverLoginWithR9(idToken: String?, isFollowupRequest: Boolean) {
        activity.doIfOnline {
            disableButtonsForNaverLogin()
            loginController.loginUsingNaver(idToken, activity.eventInvoker, isFollowupRequest, null) { cause ->
                Logger.error(throwable = cause)
            }
        }
    }

    /**
     * Only GOOGLE is handled. Any other type throws UnsupportedOperationException. The dialog
     * receives params.accessToken as its token and is queued with addPendingAction rather than
     * shown at once.
     */
    fun showLinkDialog(loginMethod: LoginType, kayakEmail: String?, params: SocialParams, error: String?) {
        when (loginMethod) {
            LoginType.GOOGLE -> activity.addPendingAction {
                LinkExistingAccountDialog.showForGoogle(
                    activity.supportFragmentManager,
                    kayakEmail,
                    params.email,
                    params.accessToken,
                    error,
                )
            }
            else -> throw UnsupportedOperationException("You must handle linking an existing account for this login method$loginMethod")
        }
    }

    /**
     * Starts from the given context rather than the helper's activity.
     */
    fun startLoginWithEmail(context: Context, email: String?, eventInvoker: String?, vestigoActivityInfo: VestigoActivityInfo?, submitOnStart: Boolean) {
        context.startActivity(enterEmailBuilder.buildIntent(context, email, eventInvoker, vestigoActivityInfo, submitOnStart))
    }

    fun disableButtonsForEmailLogin() {
        loginSignupViewModel.googleEnabled.value = false
        loginSignupViewModel.naverEnabled.value = false
        loginSignupViewModel.googleLoading.value = false
        loginSignupViewModel.naverLoading.value = false
    }

    /**
     * Clears both loading flags as well, but leaves visibility as init set it.
     */
    fun enableButtonsAfterLogin() {
        loginSignupViewModel.googleEnabled.value = true
        loginSignupViewModel.naverEnabled.value = true
        loginSignupViewModel.googleLoading.value = false
        loginSignupViewModel.naverLoading.value = false
    }

    companion object {

        /**
         * JvmStatic exposes this as a plain static method to Java callers.
         */
        @JvmStatic
        fun getGoogleSignInClient(context: Context): GoogleSignInClient {
            // Requesting an ID token for the server client id lets sign-in return a token that
            // startGoogleLoginWithR9 can pass to LoginController.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(context.getString(R.string.google_login_server_client_id))
                    .requestEmail()
                    .build()
            return GoogleSignIn.getClient(context, gso)
        }
    }

    data class SocialParams(val email: String, val accessToken: String)
}
