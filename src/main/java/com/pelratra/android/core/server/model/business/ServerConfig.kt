package com.pelratra.android.core.server.model.business

/**
 * The selected server's config.
 */
class ServerConfig
