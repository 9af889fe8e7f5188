package com.pelratra.android.trips.events.editing

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.R

/**
 * Warns, before an edit is saved, that the event came from a booking and that changes made here
 * may differ from the booking; the activity (a [SaveDisclaimerListener]) saves on confirmation.
 */
class SaveDisclaimerDialog : DialogFragment() {

    interface SaveDisclaimerListener {
        fun onSaveDisclaimerDialogConfirmed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.TRIPS_EDIT_SAVE_DISCLAIMER)
            .setNegativeButton(R.string.CANCEL, null)
            .setPositiveButton(R.string.MENU_OPTION_SAVE) { _, _ -> (activity as? SaveDisclaimerListener)?.onSaveDisclaimerDialogConfirmed() }
            .create()

    companion object {
        private const val TAG = "SaveDisclaimerDialog"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            SaveDisclaimerDialog().show(fragmentManager, TAG)
        }
    }
}
