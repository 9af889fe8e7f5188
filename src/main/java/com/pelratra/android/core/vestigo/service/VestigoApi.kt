package com.pelratra.android.core.vestigo.service

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for Vestigo tracking events, on the app's server.
 */
interface VestigoApi {
    /**
     * Sends a batch of events as a JSON array of [com.pelratra.android.core.vestigo.model.VestigoEvent.toJson].
     * The tree names no path for it; this one is chosen here and served by the backend stand-in.
     */
    @POST("/a/api/vestigo/v1/events")
    suspend fun sendEvents(@Body events: RequestBody): ResponseBody
}
