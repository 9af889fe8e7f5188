package searchparams

/**
 * Kinds of place a search form can hold; the feed request lists them.
 */
enum class SearchLocationType {
    AIRPORT,
    CITY,
    ADDRESS,
    HOTEL,
}
