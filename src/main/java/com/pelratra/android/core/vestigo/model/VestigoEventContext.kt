package com.pelratra.android.core.vestigo.model

import org.json.JSONObject

/**
 * Where an event happened: the page ([path]), the site's domain and the sending app.
 */
data class VestigoEventContext(
    val path: VestigoEventReference,
    val domain: String,
    val client: VestigoEventContextClient,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("path", path.toJson())
        .put("domain", domain)
        .put("client", client.toJson())
}
