package clientfeatures

/**
 * Search kinds the app can start; the feed request lists them.
 */
enum class ClientSearchType {
    FLIGHT,
    HOTEL,
    CAR,
    PACKAGE,
}
