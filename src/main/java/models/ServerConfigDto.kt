package models

/**
 * The server config as the server sends it (JSON, read by Gson). [features] holds the server's
 * feature values by name, such as "Feature_Trips" to true.
 */
class ServerConfigDto(
    val features: Map<String, Any>? = null
)
