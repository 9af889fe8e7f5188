package com.pelratra.android.trips.savetotrips.repository

/**
 * Body of the cart API's addItem: the search result and booking option to add, and the trip to add
 * it to (null lets the server choose the cart).
 */
data class AddItemRequest(
    val searchId: String,
    val resultId: String,
    val bookingOptionId: String,
    val additionalBookingOptionId: String?,
    val encodedTripId: String?,
)
