package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONException
import org.json.JSONObject

/**
 * The event-specific part of a tracking event, sent as the event's "payload" object.
 */
interface VestigoPayload {
    @Throws(JSONException::class)
    fun toJson(): JSONObject
}
