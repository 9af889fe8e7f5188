package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

/**
 * A payload of named values, for the events of the app's trackers; null values are left out.
 */
class VestigoValuesPayload(private val values: Map<String, Any?>) : VestigoPayload {
    override fun toJson(): JSONObject = JSONObject().apply { values.forEach { (key, value) -> putOpt(key, value) } }
}
