package com.pelratra.android.core.server.model.business

import android.net.Uri

/**
 * A server the app can talk to. [host] is its base address, such as https://www.example.com/;
 * [countryCode] the country it serves, where known.
 */
data class Server(
    val host: Uri? = null,
    val countryCode: String? = null,
    val businessType: ServerBusinessType = ServerBusinessType.CONSUMER,
) {
    /** A production server is reached over HTTPS; local and debug servers aren't. */
    val isProduction: Boolean
        get() = host?.scheme == "https"
}
