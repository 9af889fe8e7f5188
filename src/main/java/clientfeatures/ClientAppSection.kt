package clientfeatures

/**
 * Sections of the app a feed link can open; the feed request lists them.
 */
enum class ClientAppSection {
    FRONT_DOOR,
    TRIPS,
    ACCOUNT,
}
