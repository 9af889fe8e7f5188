/*
 * Shows the server's error when a search could not start. showWith stores the explanation's
 * message and error lines in the fragment arguments. onCreateDialog reads them back and joins them
 * into the alert's text, so the text survives fragment recreation.
 */
package com.pelratra.android.streamingsearch.results.list

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.model.ErrorDetails
import com.pelratra.android.streamingsearch.model.FailureExplanation

/** Shows why the server couldn't run a search: its message and each further error. */
class SearchStartErrorDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The message comes first if present, then each error line. For example, a message and two
        // lines give three lines of text. Missing lines give an empty list.
        val lines = listOfNotNull(requireArguments().getString(KEY_MESSAGE)) + requireArguments().getStringArrayList(KEY_LINES).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.SEARCH_START_ERROR_TITLE)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val TAG = "SearchStartErrorDialog"
        /**
         * These keys pair the writes in showWith with the reads in onCreateDialog; a change to one
         * needs the same change to the other.
         */
        private const val KEY_MESSAGE = "SearchStartErrorDialog.KEY_MESSAGE"
        private const val KEY_LINES = "SearchStartErrorDialog.KEY_LINES"

        /** Whether the poll failed with an error the server named (it has a code). */
        @JvmStatic
        fun isSearchStartError(errorDetails: ErrorDetails?): Boolean = errorDetails?.code != null

        @JvmStatic
        fun showWith(fragmentManager: FragmentManager, explanation: FailureExplanation) {
            SearchStartErrorDialog().apply {
                // The lines are wrapped in an ArrayList, the type that getStringArrayList reads
                // back.
                arguments = bundleOf(KEY_MESSAGE to explanation.message, KEY_LINES to ArrayList(explanation.errorLines))
            }.show(fragmentManager, TAG)
        }
    }
}
