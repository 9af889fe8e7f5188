package com.pelratra.android.core.vestigo.model

import org.json.JSONObject

/**
 * The app that sends an event: its platform and whether it shows the dark theme.
 */
data class VestigoEventContextClient(
    val platform: String,
    val darkMode: Boolean,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("platform", platform)
        .put("darkMode", darkMode)
}
