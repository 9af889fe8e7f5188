package com.pelratra.android.core.net.client

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import server.ServerMonitor
import settings.ApplicationSettings

/**
 * A request to the selected server waits until that server's config has loaded. Requests to
 * other hosts go straight on.
 */
class ServerMonitorInterceptor(
    private val applicationSettings: ApplicationSettings,
    private val serverMonitor: ServerMonitor
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val serverUrl = applicationSettings.getServerUrl("/")?.toHttpUrlOrNull()
        if (serverUrl != null && serverUrl.host == request.url.host && serverUrl.port == request.url.port) {
            serverMonitor.serverConfig()
        }
        return chain.proceed(request)
    }
}
