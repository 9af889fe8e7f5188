package com.pelratra.android.k4b.network.model

/**
 * The business details of a trip's events.
 */
data class TripBusinessDetailsResponse(
    val businessEventsInfo: List<BusinessEventsInfo>? = null,
)
