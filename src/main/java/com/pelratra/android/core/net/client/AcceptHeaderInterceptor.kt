/*
 * Adds an Accept header of application/json to each request that lacks one. A request that already
 * sets its own Accept value passes on unchanged.
 */
package com.pelratra.android.core.net.client

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for JSON unless the request names what it accepts.
 */
class AcceptHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(HEADER) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(HEADER, JSON).build())
    }

    companion object {
        const val HEADER = "Accept"
        const val JSON = "application/json"
    }
}
