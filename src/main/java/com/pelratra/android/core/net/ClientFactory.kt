package com.pelratra.android.core.net

import okhttp3.OkHttpClient

/**
 * Makes HTTP clients that carry the app's interceptors.
 */
interface ClientFactory {
    fun createClient(timeoutSeconds: Long): OkHttpClient
}
