package com.pelratra.android.trips.savetotrips.repository

/**
 * Answer of the cart API's removeItem and removeItems: whether the trip was removed with its last
 * item.
 */
data class RemoveItemResponse(
    val tripRemoved: Boolean,
)
