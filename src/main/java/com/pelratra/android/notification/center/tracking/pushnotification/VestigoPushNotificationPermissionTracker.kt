package com.pelratra.android.notification.center.tracking.pushnotification

import com.pelratra.android.core.util.Logger

/**
 * Tracks the push notification permission prompt and the user's answer. Until the Vestigo layer is in the build it
 * writes each event to the device log.
 */
class VestigoPushNotificationPermissionTracker {
    fun trackShowEvent(source: PushNotificationSource) = Logger.info(TAG, "permission prompt shown from $source")

    fun trackOptInEvent(source: PushNotificationSource) = Logger.info(TAG, "push opt-in from $source")

    fun trackOptOutEvent(source: PushNotificationSource) = Logger.info(TAG, "push opt-out from $source")

    private companion object {
        const val TAG = "VestigoPushNotificationPermissionTracker"
    }
}
