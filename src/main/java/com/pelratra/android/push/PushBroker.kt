package com.pelratra.android.push

import com.google.firebase.messaging.RemoteMessage
import com.pelratra.android.core.util.Logger
import com.pelratra.android.notification.swrve.SwrveManager
import org.koin.java.KoinJavaComponent
import pushbroker.PushBrokerInterface

/** Offers each push message to Swrve, whose pushes it handles; others are logged. */
class PushBroker : PushBrokerInterface {
    override fun onMessageReceived(message: RemoteMessage) {
        if (!KoinJavaComponent.get<SwrveManager>(SwrveManager::class.java).handleMessage(message)) {
            Logger.debug("PushBroker", "Push message ${message.messageId} not handled")
        }
    }
}
