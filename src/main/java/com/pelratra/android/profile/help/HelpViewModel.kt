/*
 * Exposes click listeners for the help screen that turn taps into commands for the hosting
 * activity. Contact support only raises contactSupportCommand, and the activity opens the page.
 * Feedback posts a FragmentActionHandler to action, and the activity carries it out.
 */
package com.pelratra.android.profile.help

import android.app.Application
import android.view.View
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.feedback.ui.FeedbackUserPrompt
import com.pelratra.android.feedback.ui.userprompt.VestigoUserPromptData
import dialogs.FragmentTransactionMode
import dialogs.ShowDialogAction
import settings.ApplicationSettings
import actions.FragmentActionHandler

class HelpViewModel(
    app: Application,
    private val applicationSettings: ApplicationSettings,
) : BaseViewModel(app) {

    val contactSupportCommand = CommandLiveData<Unit>()
    /**
     * Each assignment replaces the value, and the activity observes it through bindTo.
     */
    val action: CommandLiveData<FragmentActionHandler> = CommandLiveData()

    val contactSupportClick = View.OnClickListener { contactSupportCommand.call() }
    val sendFeedbackClick = View.OnClickListener { openFeedbackPage() }

    private fun openFeedbackPage() {
        // Debug builds of the settings use FeedbackUserPrompt directly. All others show the prompt
        // dialog with the PROFILE category and "help" as its source, using a transaction that
        // allows state loss.
        action.value = if (applicationSettings.isDebugMode) {
            FeedbackUserPrompt()
        } else {
            ShowDialogAction(
                transactionMode = FragmentTransactionMode.ALLOWING_STATE_LOSS,
                dialogData = VestigoUserPromptData(TrackingCategory.PROFILE, "help"),
            )
        }
    }
}
