package com.pelratra.android.core.asynctracking.service

/**
 * Sends the events that the async event controllers keep; [dispatchEvents] asks for a send now.
 */
interface EventDispatchingScheduler {
    fun dispatchEvents()
}
