package clientunits

/**
 * The units of the front-door feed that the app builds itself; the feed names them by these ids.
 */
enum class ClientUnit {
    RECENT_SEARCHES_FLIGHTS,
    RECENT_SEARCHES_HOTELS,
    RECENT_SEARCHES_CARS,
    RECENT_SEARCHES_PACKAGES,
    EXPLORE_CAROUSEL,
    TRAVEL_TOOLS,
    MY_TRIP,
    PROMO_CARD_EXPLORE,
    PRICE_FREEZE_LIST,
}
