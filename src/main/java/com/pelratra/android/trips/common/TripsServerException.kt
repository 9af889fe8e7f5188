package com.pelratra.android.trips.common

import android.content.Context
import androidx.annotation.StringRes

/**
 * A trips server answer that reports a failure: its error code (e.g. "TRIP_NOT_FOUND") and the
 * server's message, which is meant for display.
 */
class TripsServerException(val displayMessage: String?, val errorCode: String?) : RuntimeException(displayMessage) {

    /** The server's message, or the text of [fallbackResId] when the server gave none. */
    fun getDisplayMessage(context: Context, @StringRes fallbackResId: Int): String? =
        displayMessage?.takeIf { it.isNotBlank() } ?: context.getString(fallbackResId)
}
