package com.pelratra.android.common.ui.lifecycle

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.core.ui.tooling.view.SnackbarDuration
import com.pelratra.android.core.ui.tooling.view.SnackbarMessage

/**
 * Shows each message as a snackbar on [view] while [owner] is started. Nothing is shown while the
 * view is null.
 */
fun LiveData<SnackbarMessage>.bindTo(owner: LifecycleOwner, view: View?) {
    observe(owner) { message ->
        if (message != null && view != null) {
            message.toSnackbar(view).show()
        }
    }
}

private fun SnackbarMessage.toSnackbar(view: View): Snackbar {
    val length = when (duration) {
        SnackbarDuration.DURATION_SHORT -> Snackbar.LENGTH_SHORT
        SnackbarDuration.DURATION_LONG -> Snackbar.LENGTH_LONG
        SnackbarDuration.DURATION_INDEFINITE -> Snackbar.LENGTH_INDEFINITE
    }
    val snackbar = Snackbar.make(view, text, length)
    actionData?.let { action -> snackbar.setAction(action.text) { action.onClick() } }
    backgroundResId?.let { snackbar.view.setBackgroundResource(it) }
    maxLines?.let {
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = it
    }
    return snackbar
}
