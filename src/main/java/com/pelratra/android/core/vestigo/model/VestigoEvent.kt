package com.pelratra.android.core.vestigo.model

import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONObject

/**
 * One tracking event, as the trackers build it and hand it to the vestigo.VestigoTracker, which
 * sends it to the server's tracking endpoint in the JSON of [toJson].
 */
data class VestigoEvent(
    val type: VestigoEventType,
    val name: String,
    val eventPayload: VestigoPayload?,
    val eventContext: VestigoEventContext,
    val timestamp: ZonedDateTime,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("type", type.name)
        .put("name", name)
        .putOpt("payload", eventPayload?.toJson())
        .put("context", eventContext.toJson())
        .put("timestamp", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(timestamp))
}
