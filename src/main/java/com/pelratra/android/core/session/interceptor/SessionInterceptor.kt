package com.pelratra.android.core.session.interceptor

import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.preferences.CoreSettingsRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the current session's token with each request, when there is a session, and stores the token that an
 * answer names (a login's session, as its session cookie would), so the login's checks find it.
 */
class SessionInterceptor(private val coreSettings: CoreSettings, private val coreSettingsRepository: CoreSettingsRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = coreSettings.sessionToken
        val response = chain.proceed(if (token == null) request else request.newBuilder().header(HEADER, token).build())
        response.header(HEADER)?.let { coreSettingsRepository.setSessionToken(it) }
        return response
    }

    companion object {
        const val HEADER = "X-Session-Token"
    }
}
