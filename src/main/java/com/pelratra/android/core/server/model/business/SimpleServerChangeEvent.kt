package com.pelratra.android.core.server.model.business

/**
 * Posted each time the server table is read anew.
 */
class SimpleServerChangeEvent
