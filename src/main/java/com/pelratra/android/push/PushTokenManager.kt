package com.pelratra.android.push

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for push tokens, on the app's server.
 */
interface PushTokenManager {

    /** Registers the device's push token (with the device and the engagement SDK's user) on the server. */
    @POST("/a/api/push/v2/token")
    fun updatePushTokenV2(@Body request: PushTokenRequest): Completable
}
