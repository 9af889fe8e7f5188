package clientfeatures

/**
 * Session kinds the app keeps; the feed request lists them.
 */
enum class ClientSessionType {
    ANONYMOUS,
    SIGNED_IN,
}
