package com.pelratra.android.search.hotels.model

/** What kind of place a stays search is for. */
enum class LocationTypeValue {
    CITY,
    PLACE_ID,
    ADDRESS,
    COORDINATES,
}
