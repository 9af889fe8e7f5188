/*
 * Defines the one-shot UI actions of the magic-link login flow. Each subclass's execute(activity,
 * fragment) does one of three things: asks NavigationViewModelDelegate to navigate, shows a dialog
 * or bottom sheet, or starts external SSO and finishes the activity. Dialogs use the fragment's
 * child fragment manager when a fragment is passed, otherwise the activity's. The KoinComponent
 * subclasses resolve collaborators lazily with inject(), so lookups happen on first use inside
 * execute. Unexpected errors go through the companion helper, which shows a dialog only for a
 * BaseActivity.
 */
package com.pelratra.android.login

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.errors.ExpectedErrorDialog
import com.pelratra.android.login.security.SecurityAlertAccountLockedBottomSheet
import com.pelratra.android.login.security.SecurityAlertBottomSheetFactory
import com.pelratra.android.login.sso.OpenSSOCommand
import com.pelratra.android.login.sso.OpenSSOIntentFactory
import com.pelratra.android.streamingsearch.service.CaptchaVerificationDialog
import com.pelratra.android.web.ExternalAuthLoginActivityLauncher
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import actions.FragmentActionHandler
import tracking.CreateAccountTracker

/**
 * Being sealed, every action type is declared here, so code that handles these actions can match
 * on them exhaustively.
 */
sealed class MagicFlowLoginAction : FragmentActionHandler {

    /**
     * Asks the user to create an account.
     */
    class ShowCreateAccount(
        private val email: String,
        private val eventInvoker: String?,
        private val vestigoActivityInfo: VestigoActivityInfo?,
        private val navigationViewModelDelegate: NavigationViewModelDelegate
    ) : MagicFlowLoginAction(), KoinComponent {

        /**
         * Resolved by Koin on first access, which is the first execute call, not at construction.
         */
        private val tracker: CreateAccountTracker by inject()

        override fun execute(activity: FragmentActivity, fragment: Fragment?) {
            // Tracking and navigation both run on every call, so executing the same instance twice
            // records two shows.
            tracker.trackCreateAccountShow()
            navigationViewModelDelegate.navigateTo(LoginAction.FromLogin.ToRegister(email, eventInvoker, vestigoActivityInfo))
        }
    }

    /**
     * Navigates to the email entry screen.
     */
    class NavigateToEmailLogin(
        private val email: String,
        private val eventInvoker: String?,
        private val vestigoActivityInfo: VestigoActivityInfo?,
        private val navigationViewModelDelegate: NavigationViewModelDelegate
    ) : MagicFlowLoginAction(), KoinComponent {

        override fun execute(activity: FragmentActivity, fragment: Fragment?) {
            navigationViewModelDelegate.navigateTo(LoginAction.FromLogin.ToEnterEmail(email, eventInvoker, vestigoActivityInfo))
        }
    }

    /**
     * Shows an error dialog saying that external authentication is not possible.
     */
    data object ShowExternalAuthenticationNotPossibleErrorDialog : MagicFlowLoginAction() {

        override fun execute(activity: FragmentActivity, fragment: Fragment?) {
            // A null fragment falls back to the activity's supportFragmentManager, so the dialog
            // can still be shown from an activity-level caller.
            val fragmentManager = fragment?.childFragmentManager ?: activity.supportFragmentManager
            ExpectedErrorDialog.withMessage(R.string.EXTERNAL_AUTH_NOT_POSSIBLE)
                .show(fragmentManager, ExpectedErrorDialog.TAG)
        }
    }

    /**
     * Shows the captcha verification dialog.
     */
    data class ShowCaptchaDialog(
        val captchaVerificationContract: ActivityResultLauncher<Unit?>,
    ) : MagicFlowLoginAction() {

        override fun execute(activity: FragmentActivity, fragment: Fragment?) {
            val fragmentManager = fragment?.childFragmentManager ?: activity.supportFragmentManager
            // The dialog is shown with the login-blocked title string, using the same fragment
            // manager choice as the other dialogs.
            CaptchaVerificationDialog.showSimple(fragmentManager, R.string.LOGIN_BLOCKED_TITLE)
        }
    }

    /**
     * Shows the generic unexpected error dialog.
     */
    data object ShowUnexpectedErrorDialog : MagicFlowLoginAction() {
        override fun execute(activity: FragmentActivity, fragment: Fragment?) {
            // Delegates to the companion helper, so a non-BaseActivity only gets a log entry.
            showUnexpectedErrorDialog(activity)
        }
    }

    /**
     * Navigates to the magic code confirmation screen.
     */
    class NavigateToVerification(
        private val email: String,
        private val eventInvoker: String?,
        private val requestId: String,
        private val navigationViewModelDelegate: NavigationViewModelDelegate
    ) : MagicFlowLoginAction() {

        override fun execute(activity: FragmentActivity, fragment: Fragment?) {
            // showLoading and newUser are always false for this route, whatever the caller's
            // state.
            navigationViewModelDelegate.navigateTo(
                LoginAction.FromLogin.ToMagicCodeConfirmation(
                    email = email,
                    eventInvoker = eventInvoker,
                    requestId = requestId,
                    showLoading = false,
                    newUser = false
                )
            )
        }

    }

    /**
     * Starts the SSO login flow
     */
    class ShowSSOLogin(
        private val openSSOCommand: OpenSSOCommand
    ) : MagicFlowLoginAction(), KoinComponent {

        /**
         * Both collaborators are resolved lazily, each only when its branch first reads it.
         */
        private val intentFactory: OpenSSOIntentFactory by inject()

        private val externalAuthLoginActivityLauncher: ExternalAuthLoginActivityLauncher by inject()

        override fun execute(activity: FragmentActivity, fragment: Fragment?) {
            // Branch selection depends on the number of login types and on the first entry's URL.
            // One type with URL "u" launches the external auth screen with "u". One type with a
            // blank URL is treated as the error case. Two or more types open the SSO chooser
            // whatever their URLs. An empty list is also an error.
            val loginTypes = openSSOCommand.authMetadataLoginTypesResponse.loginType
            // get the first auth url or null if blank
            val authenticationUIUrl = loginTypes.firstOrNull()?.authenticationUIUrl.takeIf { !it.isNullOrBlank() }
            if (loginTypes.size == 1 && authenticationUIUrl != null) {
                externalAuthLoginActivityLauncher.launch(
                    openSSOCommand.email,
                    openSSOCommand.eventInvoker,
                    authenticationUIUrl,
                    openSSOCommand.codeVerifier
                )
            } else if (loginTypes.size > 1) {
                // The chooser intent receives the whole command and null as its third argument.
                val intent = intentFactory.create(activity, openSSOCommand, null)
                activity.startActivity(intent)
            } else {
                Logger.errorWithExtras(message = "ShowSSO: unexpected login types") {
                    addExtra("loginTypes", loginTypes)
                }
                showUnexpectedErrorDialog(activity)
                // Returning here skips finish(), so the activity stays open beneath the unexpected
                // error dialog.
                return
            }
            // Reached only after one of the two launch branches, so the login screen is closed
            // once the next screen has been started.
            activity.finish()
        }
    }

    /**
     * Shows the account locked sheet to the user
     */
    class ShowAccountLockedSheet(
        private val email: String,
        private val encodedUid: String? = null
    ) : MagicFlowLoginAction(), KoinComponent {

        private val bottomSheetFactory: SecurityAlertBottomSheetFactory by inject()

        override fun execute(activity: FragmentActivity, fragment: Fragment?) {
            // The parent fragment manager is only read after the isAdded check, because a fragment
            // that is not attached has no parent manager to return.
            if (fragment?.isAdded == true) {
                val parentFragmentManager = fragment.parentFragmentManager
                // The fragment is the lifecycle owner, so the listener receives results only while
                // the fragment is started and is dropped when it is destroyed. It is registered
                // before show() so that a result from the sheet finishes the activity.
                parentFragmentManager.setFragmentResultListener(
                    SecurityAlertAccountLockedBottomSheet.REQUEST_KEY,
                    fragment
                ) { _, _ -> activity.finish() }
                bottomSheetFactory.create(
                    email = email,
                    requestKey = SecurityAlertAccountLockedBottomSheet.REQUEST_KEY,
                    encodedUid = encodedUid
                ).show(parentFragmentManager)
            } else {
                // With no added fragment, no result listener is registered, so closing the sheet
                // does not finish the activity through this action.
                bottomSheetFactory.create(
                    email = email,
                    requestKey = SecurityAlertAccountLockedBottomSheet.REQUEST_KEY,
                    encodedUid = encodedUid
                ).show(activity.supportFragmentManager)
            }
        }
    }

    private companion object {
        fun showUnexpectedErrorDialog(activity: FragmentActivity) {
            // Only a BaseActivity can show the shared unexpected error dialog; any other activity
            // just logs and shows nothing.
            if (activity is BaseActivity) {
                activity.showUnexpectedErrorDialog()
            } else {
                Logger.error(message = "MagicFlowLoginAction: activity is not BaseActivity")
            }
        }
    }
}
