// Stand-in for Firebase Cloud Messaging's service base (firebase-messaging, not served by the
// registry): the app's messaging service overrides these; no message or token comes from a server.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
