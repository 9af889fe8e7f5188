/*
 * Offers a Google sign-in to an account whose email is stored in the arguments by withEmail.
 * Confirming asks the hosting login activity's social login delegate to connect with Google.
 */
package com.pelratra.android.login.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelratra.android.R
import com.pelratra.android.login.LoginSignupActivity

/**
 * An account with this email signs in with Google: offers to continue with Google, which opens
 * the Google account picker.
 */
class ConnectWithGoogleDialog : DialogFragment() {

    /**
     * A missing email is shown as empty text. The positive button does nothing when the host is
     * not a LoginSignupActivity or has no delegate.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.CONNECT_WITH_GOOGLE_MESSAGE, requireArguments().getString(KEY_EMAIL).orEmpty()))
            .setPositiveButton(R.string.GOOGLE_BUTTON_LONG) { _, _ ->
                (activity as? LoginSignupActivity)?.socialLoginDelegate?.connectWithGoogle()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    companion object {
        const val TAG = "ConnectWithGoogleDialog.TAG"
        private const val KEY_EMAIL = "ConnectWithGoogleDialog.KEY_EMAIL"

        // The email lives in the arguments bundle, so it survives when the fragment is recreated.
        @JvmStatic
        fun withEmail(email: String?): ConnectWithGoogleDialog =
            ConnectWithGoogleDialog().apply { arguments = Bundle().apply { putString(KEY_EMAIL, email) } }
    }
}
