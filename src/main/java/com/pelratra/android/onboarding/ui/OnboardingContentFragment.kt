/*
 * Shows one onboarding page. Its view model, keyed by the page index argument, supplies the
 * picture, the texts and the button actions. The fragment turns each destination the view model
 * emits into a command on the activity-wide NotLoggedInHandler, or into the push authorization
 * dialog. Pages must be made through newInstance, because the view model reads the index with
 * requireArguments.
 */
package com.pelratra.android.onboarding.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.common.NotificationsPermissionsDelegate
import com.pelratra.android.common.PermissionUtils
import com.pelratra.android.onboarding.OnboardingDestination
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One page of the onboarding pager: its picture, copy and buttons from [OnboardingPageViewModel];
 * where the page leads goes to the pager through the shared [NotLoggedInHandler], and a permission
 * request opens the push-permission dialog.
 */
class OnboardingContentFragment : Fragment(R.layout.onboarding_content) {

    /**
     * Scoped to the activity, so every page and the pager share one instance and its commands.
     */
    private val sharedViewModel by activityViewModel<NotLoggedInHandler>()
    /**
     * Created lazily on first use in onViewCreated, with the page index as its Koin parameter;
     * without arguments requireArguments throws.
     */
    private val viewModel by viewModel<OnboardingPageViewModel> { parametersOf(requireArguments().getInt(ARG_INDEX)) }
    private val notificationsPermissionsDelegate by inject<NotificationsPermissionsDelegate>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.onboardingImage).setImageResource(viewModel.imageResource)
        view.findViewById<TextView>(R.id.onboardingTitle).text = viewModel.title
        view.findViewById<TextView>(R.id.onboardingSubtitle).text = viewModel.subtitle
        with(view.findViewById<Button>(R.id.onboardingPositiveButton)) {
            // The label is chosen from whether the notification permission is fully granted when
            // the view is created; it is not refreshed afterwards.
            text = viewModel.getPositiveCTALabel(PermissionUtils.hasFullPermission(notificationsPermissionsDelegate))
            setOnClickListener { viewModel.onPositiveAction() }
        }
        with(view.findViewById<Button>(R.id.onboardingNegativeButton)) {
            isVisible = viewModel.isNegativeCTAVisible
            text = viewModel.negativeCTALabel
            setOnClickListener { viewModel.onNegativeAction() }
        }
        // Observed with the view's lifecycle, so a page stops forwarding commands once its view is
        // destroyed.
        viewModel.navigationAction.observe(viewLifecycleOwner) { destination ->
            when (destination) {
                OnboardingDestination.NEXT_SCREEN -> sharedViewModel.nextScreenCommand.call()
                OnboardingDestination.LOGIN_SCREEN -> sharedViewModel.loginScreenCommand.call()
                // The dialog goes into this page's child fragment manager, so it belongs to the
                // page, not to the pager.
                OnboardingDestination.REQUEST_PERMISSION -> OnboardingPushAuthorizationFragment.show(childFragmentManager)
                // A null destination does nothing.
                null -> Unit
            }
        }
    }

    companion object {
        /**
         * The argument key of the page index, shared by newInstance and the view model's
         * parameter.
         */
        private const val ARG_INDEX = "index"

        /** The page of OnboardingPage.entries at [index]. */
        fun newInstance(index: Int) = OnboardingContentFragment().apply { arguments = bundleOf(ARG_INDEX to index) }
    }
}
