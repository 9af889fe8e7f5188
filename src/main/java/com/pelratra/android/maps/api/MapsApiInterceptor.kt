package com.pelratra.android.maps.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The network interceptor of the Google Maps client. Nothing the calls need is known yet, so it
 * sends each request as it is.
 */
class MapsApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
