/*
 * A bottom sheet that shows the locked-account message for the email in its arguments. newInstance
 * stores the email, the caller's request key and the encoded uid. Each dismissal sets an empty
 * fragment result under the caller's key, or REQUEST_KEY when the arguments hold none. The screen
 * that showed the sheet should listen on that same key.
 */
package com.pelratra.android.login.security

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.R

/**
 * Tells the user that the account of the email is locked. When the sheet goes away it sets an
 * empty result under its request key, so the screen that showed it can close.
 */
class SecurityAlertAccountLockedBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_security_alert_account_locked, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.accountLockedMessage).text =
            getString(R.string.SECURITY_ALERT_ACCOUNT_LOCKED_MESSAGE, requireArguments().getString(KEY_EMAIL))
        // Closing goes through dismiss, so onDismiss still posts the result.
        view.findViewById<View>(R.id.accountLockedClose).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on each dismissal of the dialog, whether by the close button or otherwise. The
        // empty Bundle tells the listener only that the sheet went away.
        setFragmentResult(requireArguments().getString(KEY_REQUEST_KEY) ?: REQUEST_KEY, Bundle())
    }

    fun show(fragmentManager: FragmentManager) {
        // Shown under TAG, so findFragmentByTag(TAG) on the same manager can find it.
        show(fragmentManager, TAG)
    }

    companion object {
        /**
         * The fallback key, used only when the arguments carry no request key.
         */
        const val REQUEST_KEY = "SecurityAlertAccountLockedBottomSheet.result"
        const val TAG = "SecurityAlertAccountLockedBottomSheet"
        private const val KEY_EMAIL = "email"
        private const val KEY_REQUEST_KEY = "requestKey"
        private const val KEY_ENCODED_UID = "encodedUid"

        fun newInstance(email: String, requestKey: String, encodedUid: String?) =
            SecurityAlertAccountLockedBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(KEY_EMAIL, email)
                    putString(KEY_REQUEST_KEY, requestKey)
                    putString(KEY_ENCODED_UID, encodedUid)
                }
            }
    }
}
