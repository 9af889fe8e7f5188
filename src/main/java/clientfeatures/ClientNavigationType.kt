package clientfeatures

/**
 * Navigation kinds the app supports; the feed request lists them.
 */
enum class ClientNavigationType {
    IN_APP,
    BROWSER,
}
