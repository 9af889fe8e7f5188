package com.pelratra.android.streamingsearch.service

import android.os.SystemClock

/**
 * Times the running streaming search: each mark gives the milliseconds since the search started,
 * once per search (null when that phase was already marked or no search is being timed).
 */
object SearchTimingTracker {
    private var startedAt: Long? = null
    private var firstPhaseMarked = false

    @JvmStatic
    @Synchronized
    fun markSearchStart() {
        startedAt = SystemClock.elapsedRealtime()
        firstPhaseMarked = false
    }

    @Synchronized
    fun markFirstPhaseComplete(): Long? {
        val start = startedAt ?: return null
        if (firstPhaseMarked) return null
        firstPhaseMarked = true
        return SystemClock.elapsedRealtime() - start
    }

    /** Ends the timing of the search. */
    @Synchronized
    fun markSearchComplete(): Long? {
        val start = startedAt ?: return null
        startedAt = null
        return SystemClock.elapsedRealtime() - start
    }
}
