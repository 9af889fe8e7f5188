package com.pelratra.android.core.server.model.business

/**
 * The selected server's config. [features] holds the server's feature values by name.
 */
class ServerConfig(
    val features: Map<String, Any> = emptyMap(),
    val cars: CarsConfig = CarsConfig(),
)
