package com.pelratra.android.core.net

import okhttp3.Interceptor

/**
 * Interceptors a client adds to the app's own: application interceptors, and network
 * interceptors, which run only for requests that go to the network.
 */
data class InterceptorConfig(
    val interceptors: List<Interceptor> = emptyList(),
    val networkInterceptors: List<Interceptor> = emptyList(),
)
