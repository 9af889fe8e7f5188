package com.pelratra.android.core.net.client

import okhttp3.ResponseBody

object ResponseBodyUtils {
    /** The body's text; it can be read only once. Null for no body. */
    @JvmStatic
    fun extractRawBody(body: ResponseBody?): String? = body?.string()
}
