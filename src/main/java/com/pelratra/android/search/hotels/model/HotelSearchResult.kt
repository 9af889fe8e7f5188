package com.pelratra.android.search.hotels.model

/**
 * A stay result of the streaming hotel search, which the common result filters take.
 */
interface HotelSearchResult : HotelResult {

    /** The stay's cheapest price for the given rooms and nights. */
    override fun generatePrice(roomCount: Int, nightCount: Int): HotelPrice
}
