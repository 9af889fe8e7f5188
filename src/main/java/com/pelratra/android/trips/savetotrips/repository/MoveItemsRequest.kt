package com.pelratra.android.trips.savetotrips.repository

/**
 * Body of the cart API's moveItems: all items of the source trip go to an existing trip (by id) or
 * to a new trip (by name).
 */
data class MoveItemsRequest(
    val sourceEncodedTripId: String,
    val destinationEncodedTripId: String?,
    val destinationTripName: String?,
)
