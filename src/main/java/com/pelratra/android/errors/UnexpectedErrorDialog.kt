package com.pelratra.android.errors

import androidx.appcompat.app.AlertDialog
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity

/**
 * The dialog for an error the app can't explain. Closing it finishes the activity unless told
 * otherwise.
 */
class UnexpectedErrorDialog private constructor() {

    class Builder(private val activity: BaseActivity?) {
        private var finishActivityOnClose = true

        fun setFinishActivityOnClose(finish: Boolean): Builder = apply { finishActivityOnClose = finish }

        /** Shown once the activity is resumed; nothing is shown without an activity. */
        fun showWithPendingAction() {
            val activity = activity ?: return
            activity.addPendingAction {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.UNEXPECTED_ERROR_TITLE)
                    .setMessage(R.string.UNEXPECTED_ERROR_MESSAGE)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener { if (finishActivityOnClose) activity.finish() }
                    .show()
            }
        }
    }
}
