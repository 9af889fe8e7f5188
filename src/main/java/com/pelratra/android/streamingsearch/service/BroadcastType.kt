package com.pelratra.android.streamingsearch.service

import android.content.Intent

/**
 * What a streaming search broadcast tells: a plain state update, a new poll response, or that the
 * service was asked to act on a search it doesn't hold.
 */
enum class BroadcastType {
    STANDARD,
    POLL_RESPONSE,
    INVALID_INCONSISTENT_STATE;

    fun addToIntent(intent: Intent) {
        intent.putExtra(EXTRA_BROADCAST_TYPE, name)
    }

    companion object {
        const val EXTRA_BROADCAST_TYPE = "BroadcastType.EXTRA_BROADCAST_TYPE"

        /** The type an intent carries; STANDARD when it carries none. */
        @JvmStatic
        fun fromIntent(intent: Intent): BroadcastType =
            intent.getStringExtra(EXTRA_BROADCAST_TYPE)?.let { valueOf(it) } ?: STANDARD
    }
}
