package com.pelratra.android.common.uicomponents

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A message dialog with an optional title and one button that closes it.
 */
class SimpleDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(KEY_TITLE))
            .setMessage(requireArguments().getString(KEY_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        const val TAG = "SimpleDialog.TAG"
        private const val KEY_TITLE = "SimpleDialog.KEY_TITLE"
        private const val KEY_MESSAGE = "SimpleDialog.KEY_MESSAGE"

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, message: String?) = showDialog(fragmentManager, null, message)

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, title: String?, message: String?) {
            SimpleDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_MESSAGE, message)
                }
            }.show(fragmentManager, TAG)
        }
    }
}
