package com.pelratra.android.core.session.interceptor

import com.pelratra.android.preferences.CoreSettings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the current session's token with each request, when there is a session.
 */
class SessionInterceptor(private val coreSettings: CoreSettings) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = coreSettings.sessionToken ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(HEADER, token).build())
    }

    companion object {
        const val HEADER = "X-Session-Token"
    }
}
