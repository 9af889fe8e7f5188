/*
 * Built only through showForGoogle, which stores the account email, Google email, token and error
 * in its arguments. onCreateDialog reads them back to build a password field and a message.
 * Confirming passes the typed password with the stored values to the activity's delegate, and the
 * neutral button asks for a reset mail to the account email.
 */
package com.pelratra.android.login.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.R
import com.pelratra.android.login.LoginSignupActivity

/**
 * Asks for the password of the existing account, then links the social account to it through
 * the login screen's social login helper; a forgotten password is mailed anew.
 */
class LinkExistingAccountDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A missing email becomes empty, both in the message and in the calls below.
        val accountEmail = args.getString(KEY_ACCOUNT_EMAIL).orEmpty()
        val password = EditText(requireContext()).apply {
            // The class and the password variation are combined with "or", so the typed text is
            // masked.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setHint(R.string.LINK_ACCOUNT_PASSWORD_HINT)
        }
        // A stored error replaces the whole default prompt. A null error, stored as null, falls
        // back to the prompt with the email.
        val message = args.getString(KEY_ERROR) ?: getString(R.string.LINK_ACCOUNT_MESSAGE, accountEmail)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.LINK_ACCOUNT_TITLE)
            .setMessage(message)
            .setView(password)
            .setPositiveButton(R.string.LINK_ACCOUNT_CONFIRM) { _, _ ->
                (activity as? LoginSignupActivity)?.socialLoginDelegate?.linkGoogleAccount(
                    args.getString(KEY_TOKEN).orEmpty(),
                    args.getString(KEY_SOCIAL_EMAIL).orEmpty(),
                    accountEmail,
                    password.text.toString(),
                )
            }
            // The login screen's network fragment sends the account's mail for a new password.
            .setNeutralButton(R.string.LINK_ACCOUNT_FORGOT_PASSWORD) { _, _ ->
                (activity as? LoginSignupActivity)?.loginNetworkFragment?.sendForgotPasswordInstructions(accountEmail)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        /**
         * The fragment manager keeps the dialog under this tag, so it can be found again by tag.
         */
        const val TAG = "LinkExistingAccountDialog.TAG"
        private const val KEY_ACCOUNT_EMAIL = "LinkExistingAccountDialog.KEY_ACCOUNT_EMAIL"
        private const val KEY_SOCIAL_EMAIL = "LinkExistingAccountDialog.KEY_SOCIAL_EMAIL"
        private const val KEY_TOKEN = "LinkExistingAccountDialog.KEY_TOKEN"
        private const val KEY_ERROR = "LinkExistingAccountDialog.KEY_ERROR"

        /** Links a Google account ([googleEmail], [token]) to the account of [accountEmail]. */
        @JvmStatic
        fun showForGoogle(fragmentManager: FragmentManager, accountEmail: String?, googleEmail: String?, token: String?, error: String?) {
            // The values go into arguments rather than fields, so they are still there when the
            // fragment is recreated.
            LinkExistingAccountDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_ACCOUNT_EMAIL, accountEmail)
                    putString(KEY_SOCIAL_EMAIL, googleEmail)
                    putString(KEY_TOKEN, token)
                    putString(KEY_ERROR, error)
                }
            }.show(fragmentManager, TAG)
        }
    }
}
