package com.pelratra.android.trips.linking

/**
 * A link to one trip, with its hash when the link has one; without a trip id it opens the trips list.
 */
data class TripsDetailsDeepLinkAction(
    val tripId: String?,
    val tripHash: String?,
)
