package com.pelratra.android.trips.models.details.events

/**
 * A boarding pass attached to a segment, by its id on the boarding pass service.
 */
data class TransitSegmentBoardingPass(
    val boardingPassId: String? = null,
)
