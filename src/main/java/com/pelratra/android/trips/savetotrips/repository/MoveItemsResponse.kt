package com.pelratra.android.trips.savetotrips.repository

/**
 * Answer of the cart API's moveItems: the trip that received the items, and whether the emptied
 * source trip was removed.
 */
data class MoveItemsResponse(
    val destinationEncodedTripId: String,
    val sourceTripRemoved: Boolean,
)
