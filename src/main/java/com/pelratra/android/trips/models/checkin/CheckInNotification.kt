package com.pelratra.android.trips.models.checkin

/**
 * A check-in notification that has been shown, kept so that it is not shown again.
 */
class CheckInNotification {

    val timeWhenNotificationWasShown: Long = System.currentTimeMillis()
}
