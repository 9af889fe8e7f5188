package clienttypes

/**
 * Notification kinds the app shows; the feed request lists them.
 */
enum class ClientNotificationType {
    PUSH,
    IN_APP,
}
