package com.pelratra.android.core.server.model.business

/**
 * The config bundled with the app for a server.
 */
class CompactServerConfig
