package com.pelratra.android.core.session

import android.net.Uri

/**
 * What a deep link tells the server about where the session came from: the link itself and its
 * marketing parameters (utm_*, the ad click ids).
 */
data class DeeplinkSessionData(val deeplink: String, val attribution: Map<String, String>)

class DeeplinkSessionDataExtractor {

    fun extractDeeplinkSessionData(uri: Uri): DeeplinkSessionData {
        val names = if (uri.isHierarchical) uri.queryParameterNames else emptySet()
        val attribution = names
            .filter { name -> name.startsWith("utm_") || name in CLICK_IDS }
            .associateWith { name -> uri.getQueryParameter(name).orEmpty() }
        return DeeplinkSessionData(uri.toString(), attribution)
    }

    private companion object {
        val CLICK_IDS = setOf("gclid", "fbclid", "msclkid")
    }
}
