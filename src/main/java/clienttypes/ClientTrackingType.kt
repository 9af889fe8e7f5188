package clienttypes

/**
 * Tracking kinds the app sends; the feed request lists them.
 */
enum class ClientTrackingType {
    VESTIGO,
}
