package com.pelratra.android.push

/** Where the push token came from. */
enum class PushTokenSource {
    FIREBASE_MESSAGING,
    FIREBASE_INSTANCE_ID,
}
