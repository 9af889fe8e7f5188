// Stand-in for the Firebase instance id (firebase-iid, not served by the registry): the token for a
// sender, made on the device, one per process and sender.
package com.google.firebase.iid

import java.util.UUID

class FirebaseInstanceId private constructor() {
    private val tokens = HashMap<String, String>()

    @Synchronized
    fun getToken(senderId: String, scope: String): String =
        tokens.getOrPut("$senderId/$scope") { "iid-" + UUID.randomUUID() }

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
