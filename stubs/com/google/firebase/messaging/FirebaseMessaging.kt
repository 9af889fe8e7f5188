// Stand-in for Firebase Cloud Messaging: the registration token and the incoming message the app reads.
// The registry serves com.google.firebase:firebase-messaging (24.1.0), but what the app takes from it, the
// registration token and the messages, comes from Google's servers for a Firebase project, which can't be had
// (no Firebase app is set up); one class can't come from both, so this package's classes that the app calls
// stand in here: the token is made on the device, one per process, and no message arrives from a server.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val token = "fcm-" + UUID.randomUUID()

    fun getToken(): Task<String> = Tasks.forResult(token)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

/** A push message: its data, id and the time it was sent. */
class RemoteMessage(val data: MutableMap<String, String>, val messageId: String?, val sentTime: Long)
