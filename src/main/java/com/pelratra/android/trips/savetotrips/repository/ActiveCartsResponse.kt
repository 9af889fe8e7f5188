package com.pelratra.android.trips.savetotrips.repository

/**
 * Answer of the cart API's findActiveCarts; the most recent cart comes first.
 */
data class ActiveCartsResponse(
    val activeCarts: List<ActiveCart>,
)
