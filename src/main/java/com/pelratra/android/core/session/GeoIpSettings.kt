package com.pelratra.android.core.session

/**
 * The session's GeoIp settings, read from the session info by Gson: the country the device's
 * address is in, and whether the app may offer to match the server to it.
 */
class GeoIpSettings(
    val countryCode: String? = null,
    val isLocaleMatchingUIPromptEnabled: Boolean = false,
)
