package com.pelratra.android.core.server.model.business

/**
 * The selected server has changed to [server].
 */
data class ServerChangeEvent(
    val server: Server,
    val isSessionInfoUpdateRequired: Boolean
)
