package clientfeatures

/**
 * Extra data kinds the app reads from a unit; the feed request lists them.
 */
enum class ClientExtraType {
    BADGE,
}
