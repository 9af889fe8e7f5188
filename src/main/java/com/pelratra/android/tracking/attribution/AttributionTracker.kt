/*
 * Abstracts attribution tracking behind plain Uri, string and callback types; getAdid and
 * resolveLink suspend until their results arrive.
 */
package com.pelratra.android.tracking.attribution

import android.net.Uri

interface AttributionTracker {

    fun init(isDebugBuild: Boolean, appToken: String, onAttributionChanged: (AttributionChange) -> Unit, onDeepLinkReceived: (Uri) -> Unit)

    suspend fun getAdid(): String?

    fun setPushToken(token: String)

    fun track(uri: Uri)

    fun updateThirdPartyConsent(consent: Boolean, granularOptions: List<GranularOption>)

    suspend fun resolveLink(link: String, servers: Array<String>): Uri
}
