package com.pelratra.android.core.util

import android.app.PendingIntent

/**
 * PendingIntent mutability flags to add to a call's own flags.
 */
enum class PendingIntentFlags(private val flag: Int) {
    IMMUTABLE(PendingIntent.FLAG_IMMUTABLE),
    MUTABLE(PendingIntent.FLAG_MUTABLE);

    /** [otherFlags] with this mutability flag added. */
    fun getFlag(otherFlags: Int): Int = otherFlags or flag
}
