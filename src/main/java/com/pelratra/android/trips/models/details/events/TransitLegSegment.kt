package com.pelratra.android.trips.models.details.events

/**
 * A leg and one of its segments; either is null when its index is out of range.
 */
data class TransitLegSegment(
    val leg: TransitLeg?,
    val segment: TransitSegment?,
)
