package com.pelratra.android.trips.models.details.events

/**
 * The position of a flight segment within a transit event: leg index, then segment index.
 */
data class LegSegmentIndices(
    val legIndex: Int,
    val segmentIndex: Int,
)
