package clientfeatures

/**
 * Unit features the app supports; the feed request lists them.
 */
enum class ClientSupportedFeature {
    POLLING,
    IMPRESSIONS,
}
