/*
 * Title and message travel in the fragment's arguments bundle, so onCreateDialog can rebuild the
 * dialog from them whenever the fragment is recreated. Builder gathers them and hands the show
 * call to the activity's pending actions, while newInstance creates the fragment directly. OK
 * reports TAG to the hosting activity only when that activity implements DialogListener.
 */
package com.pelratra.android.trips.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.pelratra.android.common.view.BaseActivity

/**
 * An error message with an OK button, which is passed on to the activity's [TripsBaseDialogFragment.DialogListener].
 */
class TripsErrorDialog : TripsBaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was made without newInstance, which is what sets the arguments.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> (activity as? DialogListener)?.onDialogOK(TAG) }
            .create()
    }

    class Builder(private val activity: BaseActivity) {
        private var title: String? = null
        private var message: String? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setMessage(message: String?) = apply { this.message = message }

        /** Shows the dialog once the activity is resumed. */
        fun showWithPendingAction() {
            // The dialog is built at this call, so setters called afterwards don't reach it.
            val dialog = newInstance(title, message)
            activity.addPendingAction { dialog.show(activity.supportFragmentManager, TAG) }
        }
    }

    companion object {
        /**
         * Used both as the fragment manager tag and as the action passed to onDialogOK.
         */
        const val TAG = "TripsErrorDialog"

        @JvmStatic
        fun newInstance(title: String?, message: String?) = TripsErrorDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
            }
        }
        private const val KEY_TITLE = "TripsErrorDialog.title"
        private const val KEY_MESSAGE = "TripsErrorDialog.message"
    }
}
