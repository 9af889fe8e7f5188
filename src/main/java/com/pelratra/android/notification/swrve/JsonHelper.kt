package com.pelratra.android.notification.swrve

import org.json.JSONObject

object JsonHelper {

    /** The string under [key], or null when the object has none or holds null there. */
    fun getOptionalString(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.optString(key)
}
