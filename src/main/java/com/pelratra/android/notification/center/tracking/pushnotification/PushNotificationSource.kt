package com.pelratra.android.notification.center.tracking.pushnotification

/**
 * Where the app asked the user for the push notification permission.
 */
enum class PushNotificationSource {
    ONBOARDING
}
