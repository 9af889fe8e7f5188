/*
 * Sets the application id and device id headers from ApplicationSettings on every request before
 * passing it on. Because header replaces any value of the same name, these headers always carry
 * the settings' values.
 */
package com.pelratra.android.core.net.client

import okhttp3.Interceptor
import okhttp3.Response
import settings.ApplicationSettings

/**
 * Tells the server which app and which device send the request.
 */
class ApplicationSettingsInterceptor(private val applicationSettings: ApplicationSettings) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(HEADER_APPLICATION_ID, applicationSettings.applicationId)
            .header(HEADER_DEVICE_ID, applicationSettings.deviceId)
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val HEADER_APPLICATION_ID = "X-Application-Id"
        const val HEADER_DEVICE_ID = "X-Device-Id"
    }
}
