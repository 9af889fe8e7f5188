/*
 * Backs the power-user feedback sheet. It supplies the sheet's colour and turns both answers into
 * a close action queued on a channel and exposed as action. Starting the survey first opens the
 * configured survey address, when there is one.
 */
package com.pelratra.android.details.getfeedback

import actions.FragmentActionHandler
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The power-user feedback sheet: starting the survey opens its address from the feature config;
 * either answer closes the sheet.
 */
class GetFeedbackPowerUserViewModel(private val appConfig: AppConfig) : ViewModel() {

    /**
     * With UNLIMITED capacity, trySend never fails for lack of room, so a close is kept until
     * something collects it; receiveAsFlow hands each action to one collector only.
     */
    private val actions = Channel<FragmentActionHandler>(Channel.UNLIMITED)

    /** The sheet's actions, run with the sheet (closing it). */
    val action: Flow<FragmentActionHandler> = actions.receiveAsFlow()

    /**
     * It is composable because it reads the colour from the current KameleonTheme.
     */
    @Composable
    fun buildFeedbackPowerUserUiState() = GetFeedbackPowerUserUiState(KameleonTheme.colorScheme.foregroundNavDefault)

    fun onStartSurveyClicked(context: Context) {
        // A null or blank address opens nothing. NEW_TASK lets a context that isn't an activity
        // start the view.
        appConfig.Feature_Get_Feedback_Power_Users_URL()?.takeIf { it.isNotBlank() }?.let { url ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        closeSheet()
    }

    fun onSurveyDismissed() = closeSheet()

    private fun closeSheet() {
        // The handler dismisses only when the fragment it runs with is a DialogFragment; otherwise
        // it does nothing.
        actions.trySend(FragmentActionHandler { _, fragment -> (fragment as? DialogFragment)?.dismiss() })
    }
}
