package clientfeatures

/**
 * Page categories the app has; the feed request lists them.
 */
enum class ClientPageCategory {
    FLIGHTS,
    HOTELS,
    CARS,
    PACKAGES,
    GROUND_TRANSFER,
}
