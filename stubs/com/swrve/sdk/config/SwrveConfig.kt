// Stand-in for the Swrve SDK's configuration (com.swrve.sdk.config, not served by the registry).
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
