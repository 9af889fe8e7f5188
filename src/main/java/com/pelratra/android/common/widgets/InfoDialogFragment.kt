/*
 * Shows a one-button alert from a serializable model: newInstance stores the model in the
 * arguments and onCreateDialog reads it back, so a recreated fragment rebuilds the same dialog.
 */
package com.pelratra.android.common.widgets

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A dialog that shows a message and one button that closes it. */
class InfoDialogFragment : DialogFragment() {

    /**
     * Fails unless created by newInstance: requireArguments throws without arguments, and the cast
     * throws without a model.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val model = requireArguments().getSerializable(KEY_MODEL) as InfoDialogFragmentViewModel
        return AlertDialog.Builder(requireContext())
            .setMessage(model.message)
            .setPositiveButton(model.okButtonLabel) { _, _ -> dismiss() }
            .create()
    }

    companion object {
        private const val KEY_MODEL = "InfoDialogFragment.KEY_MODEL"

        @JvmStatic
        fun newInstance(model: InfoDialogFragmentViewModel) = InfoDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_MODEL, model) }
        }
    }
}
