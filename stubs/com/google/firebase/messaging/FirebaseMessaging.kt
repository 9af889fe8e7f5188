// Stand-in for Firebase Cloud Messaging (firebase-messaging, not served by the registry): the
// registration token and the incoming message the app reads. No Firebase project is set, so the
// token is made on the device, one per process, and no message arrives from a server.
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
