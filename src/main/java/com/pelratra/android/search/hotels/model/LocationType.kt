package com.pelratra.android.search.hotels.model

/** The kind of place the server found a stays search's location to be. */
enum class LocationType {
    CITY,
    AIRPORT,
    REGION,
    COUNTRY;

    /** A region or a whole country, too wide for results to be ordered by distance. */
    fun isRegionOrCountry() = this == REGION || this == COUNTRY
}
