package fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.java.KoinJavaComponent
import pushbroker.PushBrokerInterface
import pushregistrar.PushRegistrarInterface

/** The app's push messaging service: messages go to the push broker, new tokens to the registrar. */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        KoinJavaComponent.get<PushBrokerInterface>(PushBrokerInterface::class.java).onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        KoinJavaComponent.get<PushRegistrarInterface>(PushRegistrarInterface::class.java).onNewToken(token)
    }
}
