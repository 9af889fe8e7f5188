package com.pelratra.android.push

/** The device and its push token, as the server registers them. */
data class PushTokenRequest(
    val deviceId: String,
    val deviceType: String,
    val deviceIdHash: String,
    val flavor: String,
    val distribution: String,
    val token: String,
    val registrationId: String,
    val swrveUserId: String?,
    val uniqueId: String,
    val tokenSource: PushTokenSource,
)
