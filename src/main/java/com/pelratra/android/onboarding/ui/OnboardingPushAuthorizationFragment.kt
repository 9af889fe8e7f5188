/*
 * Shows the onboarding dialog asking for notification permission. Once the user answers, it
 * records opt-in or opt-out and fires the activity-scoped nextScreenCommand. The positive button
 * hands the request to NotificationsPermissionsDelegate with callbacks for granted, denied and
 * navigation, while the negative button runs the denied path directly. Every path dismisses with
 * state loss allowed. onDismiss treats a close without an answer as a denial. Resume and
 * permission-result events are forwarded to the same delegate.
 */
package com.pelratra.android.onboarding.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.common.NotificationsPermissionsDelegate
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.toolkit.text.makeSubstringBold
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.notification.center.tracking.pushnotification.PushNotificationSource
import com.pelratra.android.notification.center.tracking.pushnotification.VestigoPushNotificationPermissionTracker
import com.pelratra.android.R.color as ColorResource
import com.pelratra.android.R.string as StringResource
import databinding.OnboardingPushAuthorizationDialogBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingPushAuthorizationFragment : DialogFragment() {

    private val notificationsPermissionsDelegate: NotificationsPermissionsDelegate by inject()

    private val vestigoPushNotificationPermissionTracker: VestigoPushNotificationPermissionTracker by inject()

    private val i18NUtils: I18NUtils by inject()

    private val sharedViewModel: NotLoggedInHandler by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = OnboardingPushAuthorizationDialogBinding.inflate(layoutInflater, null, false)
        // The brand name is inserted into the localized title and then bolded within it.
        binding.title.text = i18NUtils.getString(StringResource.ONBOARDING_NOTIFICATION_PERMISSION_DIALOG_TITLE, getString(StringResource.BRAND_NAME))
            .makeSubstringBold(getString(StringResource.BRAND_NAME))

        // Both answer callbacks set answered before dismissing, which keeps onDismiss from
        // reporting a second, denied outcome.
        val onGrantedCallback = {
            trackOnGranted()
            dismissAllowingStateLoss()
        }
        val onDeniedCallback = {
            trackOnDenied()
            dismissAllowingStateLoss()
        }
        // This path dismisses without setting answered, so onDismiss records it as a denial and
        // still fires nextScreenCommand.
        val onNavigationCallback = { this.dismissAllowingStateLoss() }

        binding.positiveCTA.setOnClickListener {
            // The fragment itself is passed as the requester. Its onResume and
            // onRequestPermissionsResult overrides forward to this same delegate.
            notificationsPermissionsDelegate.requestPermission(
                this@OnboardingPushAuthorizationFragment,
                NotificationsPermissionsDelegate.NotificationPermissionType.USER,
                onGrantedCallback,
                onDeniedCallback,
                onNavigationCallback
            )
        }
        binding.negativeCTA.setOnClickListener {
            onDeniedCallback()
        }

        val dialog = AlertDialog.Builder(requireActivity()).setView(binding.root).create()

        // The window background is made transparent so only the inflated layout's own background
        // shows.
        dialog.window?.let { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.decorView.background = ContextCompat.getDrawable(requireContext(), ColorResource.transparent)
        }

        return dialog
    }

    /** Set once the user has answered, so that the dismissal that follows doesn't count as a second answer. */
    private var answered = false

    /**
     * Opt-in and opt-out both fire nextScreenCommand, so the flow moves on whichever answer is
     * given.
     */
    private fun trackOnGranted() {
        answered = true
        vestigoPushNotificationPermissionTracker.trackOptInEvent(PushNotificationSource.ONBOARDING)
        sharedViewModel.nextScreenCommand.call()
    }

    private fun trackOnDenied() {
        answered = true
        vestigoPushNotificationPermissionTracker.trackOptOutEvent(PushNotificationSource.ONBOARDING)
        sharedViewModel.nextScreenCommand.call()
    }

    /**
     * onNoUserPromptsShown runs on every dismissal, whether answered or not.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? BaseActivity)?.onNoUserPromptsShown()
        // Closed without an answer (back, outside touch): taken as a denial.
        if (!answered) trackOnDenied()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        notificationsPermissionsDelegate.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        notificationsPermissionsDelegate.onRequestPermissionsResult(requireActivity() as BaseActivity, requestCode, permissions, grantResults)
    }

    companion object {

        /**
         * The canonical class name serves as the fragment tag used by show.
         */
        private val TAG = OnboardingPushAuthorizationFragment::class.java.canonicalName

        fun show(fragmentManager: FragmentManager) {
            OnboardingPushAuthorizationFragment().show(fragmentManager, TAG)
        }
    }
}
