package com.pelratra.android.notification.swrve

import android.app.NotificationChannel

/** The app's Swrve account and how its pushes are shown. */
data class SwrveConfig(val appId: Int, val apiKey: String, val notifications: Notifications) {

    /** The status bar icon, the channel of the pushes and the activity a tap opens. */
    data class Notifications(val statusBarDrawableId: Int, val channel: NotificationChannel?, val defaultActivity: Class<*>)
}
