/*
 * Enumerates the hotel filter kinds; their order sets the order in which filter configurations are
 * built.
 */
package com.pelratra.android.search.hotels.filters

enum class StayFilterType {
    PRICE,
    REVIEW_SCORE,
    HOTEL_CLASS,
    AMENITIES,
    FREEBIES,
    TYPE_OF_STAY,
    LOCATION,
    NEIGHBORHOODS,
    STYLE,
    PROPERTY_NAME_AND_CHAIN,
    CITIES,
    BOOKING_PROVIDERS,
    OTHER
}
