package clientfeatures

/**
 * Link kinds the app opens; the feed request lists them.
 */
enum class ClientLinkType {
    RELATIVE,
    ABSOLUTE,
    DEEP_LINK,
}
