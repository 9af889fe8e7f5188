/*
 * Shows the power-user feedback prompt as a bottom sheet whose Compose content is driven by
 * GetFeedbackPowerUserViewModel. The sheet renders the state the view model builds and forwards
 * survey start and dismissal to it. It also passes the view model's action to LaunchedActionWith
 * with this fragment.
 */
package com.pelratra.android.details.getfeedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.BaseBottomSheetDialogFragment
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class GetFeedbackPowerUserBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * activityViewModel scopes the instance to the host activity, so the sheet shares it with that
     * activity.
     */
    private val viewModel by activityViewModel<GetFeedbackPowerUserViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            // Passes this fragment so the view model's actions are handled in its context.
            viewModel.action.LaunchedActionWith(this@GetFeedbackPowerUserBottomSheet)

            GetFeedbackPowerUserScreen(
                uiState = viewModel.buildFeedbackPowerUserUiState(),
                onStartSurveyClicked = { viewModel.onStartSurveyClicked(requireContext()) },
                onSurveyDismissed = viewModel::onSurveyDismissed,
            )
        }

    companion object {
        const val TAG = "GetFeedbackPowerUserBottomSheet"
    }
}
