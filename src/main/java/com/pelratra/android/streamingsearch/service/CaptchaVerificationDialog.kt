package com.pelratra.android.streamingsearch.service

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.R

/**
 * Tells the user that the server asks for a captcha check before going on.
 */
class CaptchaVerificationDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getInt(KEY_TITLE))
            .setMessage(R.string.CAPTCHA_VERIFICATION_MESSAGE)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        const val TAG = "CaptchaVerificationDialog"
        private const val KEY_TITLE = "CaptchaVerificationDialog.title"

        /** Shows the dialog with the given title and the plain captcha message. */
        fun showSimple(fragmentManager: FragmentManager, @StringRes titleId: Int) {
            CaptchaVerificationDialog()
                .apply { arguments = Bundle().apply { putInt(KEY_TITLE, titleId) } }
                .show(fragmentManager, TAG)
        }
    }
}
