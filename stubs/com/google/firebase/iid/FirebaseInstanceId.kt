// Stand-in for the Firebase instance id: the token for a sender, made on the device, one per process and
// sender. The registry serves com.google.firebase:firebase-iid (21.1.0), but its tokens come from Google's
// servers for a Firebase project, which can't be had (no Firebase app is set up), and one class can't come
// from both.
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
