package com.pelratra.android.core.asynctracking.service

/**
 * Keeps tracking events and sends them when the [EventDispatchingScheduler] asks.
 */
interface AsyncEventController {
    suspend fun dispatchMessages()
}
