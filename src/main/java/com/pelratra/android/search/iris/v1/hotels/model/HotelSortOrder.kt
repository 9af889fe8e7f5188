package com.pelratra.android.search.iris.v1.hotels.model

/** An order of a stays search's results by one of their server rankings, and its direction. */
enum class HotelSortOrder(val isDescending: Boolean) {
    /** The server's featured ranking, highest first. */
    FEATURED_DESCENDING(true),
}
