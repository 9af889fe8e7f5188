package com.pelratra.android.core.net.client

import com.pelratra.android.core.util.Logger
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each request and response in full, headers and bodies, for debugging search results.
 */
class DebugInterceptor : Interceptor by logging()

private fun logging() = HttpLoggingInterceptor { Logger.debug(message = it) }.apply {
    level = HttpLoggingInterceptor.Level.BODY
}
