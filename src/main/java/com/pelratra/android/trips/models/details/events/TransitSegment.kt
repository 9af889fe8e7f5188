package com.pelratra.android.trips.models.details.events

/**
 * A part of a transit leg: a ride ([TransitTravelSegment]) or a layover ([TransitLayoverSegment]).
 */
open class TransitSegment(
    val layover: Boolean = false,
    val boardingPasses: List<TransitSegmentBoardingPass>? = null,
)
