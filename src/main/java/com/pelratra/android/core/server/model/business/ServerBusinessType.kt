package com.pelratra.android.core.server.model.business

/** Whether a server serves business travellers (with their companies) or consumers. */
enum class ServerBusinessType(val isBusiness: Boolean) {
    CONSUMER(false),
    BUSINESS(true),
}
