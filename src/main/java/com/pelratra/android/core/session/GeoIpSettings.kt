package com.pelratra.android.core.session

/**
 * The session's GeoIp settings, read from the session info by Gson.
 */
class GeoIpSettings
