package com.pelratra.android.core.server.model.business

import android.net.Uri

/**
 * A server the app can talk to. [host] is its base address, such as https://www.example.com/.
 */
data class Server(
    val host: Uri? = null
)
