package com.pelratra.android.core.vestigo.model

import org.json.JSONObject

/**
 * The page an event belongs to: its vertical (flights, cars...), page type and subtype.
 */
data class VestigoEventReference(
    val verticalName: String,
    val pageType: String,
    val pageSubtype: String? = null,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("vertical", verticalName)
        .put("pageType", pageType)
        .putOpt("pageSubtype", pageSubtype)
}
