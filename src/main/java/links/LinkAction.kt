package links

/**
 * What following a [Link] does, besides opening it.
 */
enum class LinkAction {
    CREATE_EXACT_FLIGHT_PRICE_ALERT,
    CREATE_EXACT_CAR_PRICE_ALERT,
    CREATE_EXACT_HOTEL_PRICE_ALERT,
}
