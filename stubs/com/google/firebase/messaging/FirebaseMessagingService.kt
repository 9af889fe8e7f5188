// Stand-in for Firebase Cloud Messaging's service base, whose members the app's messaging service overrides.
// The registry serves com.google.firebase:firebase-messaging (24.1.0), but what the app takes from it, the
// registration token and the messages, comes from Google's servers for a Firebase project, which can't be had
// (no Firebase app is set up); one class can't come from both, so this package's classes that the app calls
// stand in here: no message or token comes from a server.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
