package com.pelratra.android.core.net.client

import okhttp3.OkHttpClient

/**
 * The HTTP client a service is built on: the app's own client, or one made for the service.
 */
sealed interface ClientSpec {
    data object Default : ClientSpec
    data class Custom(val okHttpClient: OkHttpClient) : ClientSpec
}
