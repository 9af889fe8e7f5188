package com.pelratra.android.core.ui.tooling.widget.toast

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast

/**
 * Shows a toast for a chosen time rather than the system's short or long one: the toast is shown
 * again each time the short one ends, until the time is up.
 */
class TimedToast(private val toast: Toast, private val durationMillis: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var shownAtMillis: Long? = null

    fun show() {
        shownAtMillis = SystemClock.uptimeMillis()
        showUntilTimeIsUp()
    }

    private fun showUntilTimeIsUp() {
        val remaining = getTimeRemainingMillis()
        if (remaining <= 0) {
            toast.cancel()
            return
        }
        toast.show()
        handler.postDelayed(::showUntilTimeIsUp, minOf(remaining, SHORT_TOAST_MILLIS))
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
        toast.cancel()
    }

    /** The whole time until shown; then what is left of it, never below zero. */
    fun getTimeRemainingMillis(): Long {
        val shownAt = shownAtMillis ?: return durationMillis
        return maxOf(0, durationMillis - (SystemClock.uptimeMillis() - shownAt))
    }

    private companion object {
        /** How long the system shows a short toast. */
        const val SHORT_TOAST_MILLIS = 2000L
    }
}
