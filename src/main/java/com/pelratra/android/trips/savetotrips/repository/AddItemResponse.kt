package com.pelratra.android.trips.savetotrips.repository

/**
 * Answer of the cart API's addItem: the trip that now holds the item.
 */
data class AddItemResponse(
    val encodedTripId: String,
)
