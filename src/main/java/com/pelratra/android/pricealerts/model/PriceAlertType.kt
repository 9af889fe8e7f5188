package com.pelratra.android.pricealerts.model

/**
 * What a price alert watches; a stays search of given dates is HOTELS_EXACT_DATES, a car search
 * CARS_EXACT_DATES; the flights kinds watch given dates, the lowest fares of a route, or the top cities
 * from an origin.
 */
enum class PriceAlertType {
    HOTELS_EXACT_DATES,
    CARS_EXACT_DATES,
    FLIGHTS_EXACT_DATES,
    FLIGHTS_LOWEST_FARES,
    FLIGHTS_TOP_CITIES,
}
