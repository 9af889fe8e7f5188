/*
 * Shows a fixed offline message as a dialog fragment whose only button, OK, just closes it;
 * showWith adds it under TAG.
 */
package com.pelratra.android.errors

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.R

/** Tells that the device is offline, so the search couldn't run. */
class NoInternetDialog : DialogFragment() {

    /**
     * The title and message come only from resources, so the dialog needs no arguments and
     * rebuilds the same after recreation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.NO_INTERNET_CONNECTION_TITLE)
            .setMessage(R.string.NO_INTERNET_CONNECTION_MESSAGE)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        const val TAG = "NoInternetDialog"

        @JvmStatic
        fun showWith(fragmentManager: FragmentManager) {
            // Each call adds a new instance; nothing checks whether one under TAG is already
            // showing.
            NoInternetDialog().show(fragmentManager, TAG)
        }
    }
}
