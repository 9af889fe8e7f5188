package pushbroker

import com.google.firebase.messaging.RemoteMessage

/** Hands each incoming push message to the part of the app that handles it. */
interface PushBrokerInterface {
    fun onMessageReceived(message: RemoteMessage)
}
