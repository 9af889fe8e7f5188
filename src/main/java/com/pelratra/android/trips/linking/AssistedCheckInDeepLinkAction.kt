package com.pelratra.android.trips.linking

import com.pelratra.android.trips.details.TripDetailsIntentScrollInfo

/**
 * A check-in link of a trip: the trip, its hash when the link has one, the event and the flight
 * to scroll to (null when the link's flight part doesn't parse).
 */
data class AssistedCheckInDeepLinkAction(
    val tripId: String,
    val tripHash: String?,
    val eventId: Int,
    val flightInfo: TripDetailsIntentScrollInfo?,
)
