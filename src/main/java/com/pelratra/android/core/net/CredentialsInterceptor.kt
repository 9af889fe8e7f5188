package com.pelratra.android.core.net

import com.pelratra.android.appbase.CredentialsHeader
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each of [headers] that has a name and a value with every request.
 */
class CredentialsInterceptor(private val headers: List<CredentialsHeader>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        headers.forEach { header ->
            if (header.name != null && header.value != null) request.header(header.name, header.value)
        }
        return chain.proceed(request.build())
    }
}
