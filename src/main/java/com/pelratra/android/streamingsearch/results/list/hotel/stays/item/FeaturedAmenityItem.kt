package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import com.pelratra.android.search.hotels.model.HotelResult

/** One of the amenities a stay's row features ([title]), shown or not, and whether a "more" button follows it. */
class FeaturedAmenityItem(
    val context: Context,
    val isVisible: Boolean,
    val title: String,
    val isMoreButtonVisible: Boolean,
    val hotelId: String,
    val hotelName: String,
    val city: String?,
    val result: HotelResult,
    val resultPosition: Int,
)
