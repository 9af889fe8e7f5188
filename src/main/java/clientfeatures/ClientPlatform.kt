package clientfeatures

/**
 * Platforms this client is; the feed request lists them.
 */
enum class ClientPlatform {
    ANDROID,
}
