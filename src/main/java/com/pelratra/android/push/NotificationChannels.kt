package com.pelratra.android.push

/**
 * Ids of the app's notification channels.
 */
object NotificationChannels {
    const val CHANNEL_TRIPS: String = "trips"
}
