package clientfeatures

/**
 * Ad kinds the app can show; the feed request lists them.
 */
enum class ClientAdType {
    INLINE,
    CAROUSEL,
}
