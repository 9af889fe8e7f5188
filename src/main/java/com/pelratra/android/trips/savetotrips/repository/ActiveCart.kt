package com.pelratra.android.trips.savetotrips.repository

/**
 * One active cart as listed by the cart API's findActiveCarts; a cart is a trip.
 */
data class ActiveCart(
    val encodedTripId: String,
)
