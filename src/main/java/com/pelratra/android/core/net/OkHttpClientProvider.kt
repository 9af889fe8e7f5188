package com.pelratra.android.core.net

import android.content.Context
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Makes clients derived from the app's HTTP client: they share its connection pool, dispatcher and
 * interceptors, and add their own timeout, interceptors or cache. The tag names the client; a
 * cached client keeps its cache in a directory of that name.
 */
class OkHttpClientProvider(
    private val context: Context,
    private val networkClient: NetworkClient,
) {

    fun provideOkHttpClient(
        tag: String = DEFAULT_TAG,
        cache: CacheConfig? = null,
        timeout: Timeout? = null,
        interceptors: InterceptorConfig? = null,
        followRedirects: Boolean = true,
    ): OkHttpClient {
        val builder = networkClient.okHttpClient.newBuilder().followRedirects(followRedirects)
        if (timeout != null) {
            builder.connectTimeout(timeout.value, timeout.unit)
                .readTimeout(timeout.value, timeout.unit)
                .writeTimeout(timeout.value, timeout.unit)
        }
        interceptors?.interceptors?.forEach { builder.addInterceptor(it) }
        interceptors?.networkInterceptors?.forEach { builder.addNetworkInterceptor(it) }
        if (cache != null) {
            val maxAgeSeconds = cache.timeout.seconds
            builder.cache(Cache(File(context.cacheDir, tag), cache.sizeBytes))
                // A response may be served from the cache for the configured time.
                .addNetworkInterceptor { chain ->
                    chain.proceed(chain.request()).newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=$maxAgeSeconds")
                        .build()
                }
        }
        return builder.build()
    }

    private companion object {
        const val DEFAULT_TAG = "default"
    }
}
