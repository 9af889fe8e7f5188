package com.pelratra.android.notification.swrve

import com.google.firebase.messaging.RemoteMessage

/**
 * The app's side of the Swrve engagement SDK: started once with the app's config, told the user
 * and the push token, and offered each push message.
 */
interface SwrveManager {

    /** The SDK's id of the user, or null when it can't tell. */
    val userId: String?

    /** Whether the message was a Swrve push, which the SDK then handled. */
    fun handleMessage(message: RemoteMessage): Boolean

    fun identifyUser(id: String)

    fun identifyUserWithLastKnownId()

    fun initialize(config: SwrveConfig)

    fun onNewToken(token: String)
}
