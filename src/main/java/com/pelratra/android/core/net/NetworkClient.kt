package com.pelratra.android.core.net

import okhttp3.OkHttpClient

/**
 * The app's HTTP client.
 */
interface NetworkClient {
    val okHttpClient: OkHttpClient
}
