package com.pelratra.android.search.hotels.model

/**
 * The orders a stays search's results can be shown in, with the label the filter tracker sends
 * and the object and value of the Vestigo sorting-change event.
 */
enum class HotelSortOption(
    val trackingLabel: String,
    val vestigoEventObject: String,
    val vestigoEventValue: String?,
) {
    DEALS("deals", "sort", "deals"),
    FEATURED("featured", "sort", "featured"),
    CHEAPEST("price", "sort", "price_a"),
    CLOSEST("distance", "sort", "distance_a"),
    REVIEWS("rating", "sort", "rating_d"),
    STARS("stars", "sort", "stars_d"),
    POINTS("points", "sort", null),
}
