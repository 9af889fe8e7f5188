/*
 * Logs a failed search's error, then shows a fixed alert with one OK button. Callers go through
 * showWith, which does both steps in that order under a fixed tag.
 */
package com.pelratra.android.streamingsearch.results.list

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.R
import com.pelratra.android.core.util.Logger

/** Tells that a search failed for a reason the user can't act on; the failure is logged. */
class SearchFailedDialog : DialogFragment() {

    /**
     * The title and message are fixed resources, so the dialog needs no arguments and is built the
     * same way after recreation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.SEARCH_FAILED_TITLE)
            .setMessage(R.string.SEARCH_FAILED_MESSAGE)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val TAG = "SearchFailedDialog"

        @JvmStatic
        fun showWith(fragmentManager: FragmentManager, errorMessage: String?, failure: Throwable?) {
            // The message and throwable go only to the log; the dialog never shows them.
            Logger.error(TAG, errorMessage, failure)
            SearchFailedDialog().show(fragmentManager, TAG)
        }
    }
}
