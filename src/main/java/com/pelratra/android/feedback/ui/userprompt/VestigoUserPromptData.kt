/*
 * Carries a tracking category and label for the feedback prompt and turns them into a dialog
 * fragment whose dialog comes from FeedbackUserPrompt.builder. The pair travels in the fragment's
 * arguments, so it survives the fragment being recreated, and it is logged each time the dialog is
 * created.
 */
package com.pelratra.android.feedback.ui.userprompt

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.core.util.Logger
import com.pelratra.android.feedback.ui.FeedbackUserPrompt

/**
 * The feedback prompt shown as a dialog, with the tracking category and label of the screen that
 * asked for it.
 */
data class VestigoUserPromptData(val category: TrackingCategory, val label: String) {

    /**
     * Includes the label, so prompts for different labels get different fragment tags.
     */
    val tag: String get() = "VestigoUserPrompt-$label"

    fun createDialog(): DialogFragment = PromptDialogFragment().apply {
        arguments = bundleOf(KEY_CATEGORY to category.name, KEY_LABEL to label)
    }

    class PromptDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Throws unless the fragment was made by createDialog or was otherwise given
            // arguments.
            val args = requireArguments()
            Logger.debug(TAG, "feedback prompt shown: ${args.getString(KEY_CATEGORY)} ${args.getString(KEY_LABEL)}", null)
            return FeedbackUserPrompt.builder(requireContext()).create()
        }
    }

    private companion object {
        const val TAG = "VestigoUserPrompt"
        const val KEY_CATEGORY = "category"
        const val KEY_LABEL = "label"
    }
}
