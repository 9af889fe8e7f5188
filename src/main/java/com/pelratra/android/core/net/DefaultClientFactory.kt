/*
 * Builds OkHttp clients for ClientFactory callers such as DefaultNetworkClient, applying one
 * timeout in seconds to connect, read and write alike. The cache, pool and dispatcher are injected
 * once, so clients made with different timeouts still share connections, cached responses and the
 * request queue.
 */
package com.pelratra.android.core.net

import interceptors.InterceptorProvider
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * Every client it makes shares one cache, connection pool and dispatcher, and carries the
 * provider's interceptors in their order.
 */
class DefaultClientFactory(
    private val interceptorProvider: InterceptorProvider,
    private val cache: Cache,
    private val connectionPool: ConnectionPool,
    private val dispatcher: Dispatcher
) : ClientFactory {

    override fun createClient(timeoutSeconds: Long): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .cache(cache)
            .connectionPool(connectionPool)
            .dispatcher(dispatcher)
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
        // Application interceptors run once per call, and network interceptors once per network
        // request, so network interceptors are skipped when the cache answers.
        interceptorProvider.applicationInterceptors.forEach { builder.addInterceptor(it) }
        interceptorProvider.networkInterceptors.forEach { builder.addNetworkInterceptor(it) }
        return builder.build()
    }
}
