package com.pelratra.android.errors

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog for an error the app expects and can explain: the given message and an OK button.
 */
class ExpectedErrorDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getInt(KEY_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        const val TAG = "ExpectedErrorDialog"
        private const val KEY_MESSAGE = "ExpectedErrorDialog.message"

        fun withMessage(@StringRes messageId: Int): ExpectedErrorDialog =
            ExpectedErrorDialog().apply { arguments = Bundle().apply { putInt(KEY_MESSAGE, messageId) } }
    }
}
