/*
 * Builds the feedback dialog. Its send button looks up the server's /feedback URL and hands it to
 * WebsiteLauncher, and its not-now button only dismisses. execute shows the dialog at once, while
 * builder lets a host such as a dialog fragment create the same dialog.
 */
package com.pelratra.android.feedback.ui

import actions.FragmentActionHandler
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.core.util.WebsiteLauncher
import di.ServiceLocator
import settings.ApplicationSettings

/**
 * The prompt that asks the user for feedback; its positive button opens the server's feedback page.
 */
class FeedbackUserPrompt : FragmentActionHandler {

    /**
     * The fragment argument is not used; the dialog is built on the activity.
     */
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        builder(activity).show()
    }

    companion object {
        fun builder(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)
            .setTitle(R.string.FEEDBACK_PROMPT_TITLE)
            .setMessage(R.string.FEEDBACK_PROMPT_MESSAGE)
            .setPositiveButton(R.string.FEEDBACK_PROMPT_SEND) { _, _ ->
                ServiceLocator.get(ApplicationSettings::class.java).getServerUrl("/feedback")?.let {
                    // Settings and launcher are looked up only when send is tapped; a null server
                    // URL opens nothing.
                    ServiceLocator.get(WebsiteLauncher::class.java).openUrl(context, it)
                }
            }
            .setNegativeButton(R.string.FEEDBACK_PROMPT_NOT_NOW, null)
    }
}
