package clientfeatures

/**
 * How the app can show a unit; the feed request lists them.
 */
enum class ClientDisplayMode {
    LIST,
    CAROUSEL,
}
