// Stand-in for the Swrve SDK's configuration (com.swrve.sdk.config), beside the SDK's stand-in (SwrveSDK.kt).
// The registry serves the Swrve SDK (com.swrve.sdk.android:swrve-firebase 7.4.0), but it needs the app's Swrve
// account (SWRVE_APP_ID and SWRVE_API_KEY, which can't be had and are left empty) and Swrve's servers, and its
// push half runs on Firebase Cloud Messaging (a stand-in here); one class can't come from both.
package com.swrve.sdk.config

import com.swrve.sdk.SwrveNotificationConfig
import com.swrve.sdk.SwrvePushNotificationListener

enum class SwrveStack { US, EU }

class SwrveConfig {
    var notificationConfig: SwrveNotificationConfig? = null
    var selectedStack: SwrveStack = SwrveStack.US
    var isLoggingEnabled: Boolean = false
    var notificationListener: SwrvePushNotificationListener? = null
}
