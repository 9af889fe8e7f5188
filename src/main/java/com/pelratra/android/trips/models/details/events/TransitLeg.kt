package com.pelratra.android.trips.models.details.events

/**
 * One leg of a transit event: travel segments with the layovers between them.
 */
class TransitLeg(
    val segments: List<TransitSegment> = emptyList(),
    val checkinUrl: String? = null,
    /** When the check-in reminder for this leg is due, in the departure place's local time. */
    val notificationStartTime: Long = 0,
) {
    val firstSegment: TransitTravelSegment?
        get() = segments.filterIsInstance<TransitTravelSegment>().firstOrNull()

    val lastSegment: TransitTravelSegment?
        get() = segments.filterIsInstance<TransitTravelSegment>().lastOrNull()

    /** The server numbers only travel segments, so layovers before [segmentIndex] are not counted. */
    fun getApiSegmentNumber(segmentIndex: Int): Int =
        segments.take(segmentIndex).count { it is TransitTravelSegment }

    /** The index in [segments] of the server's travel segment number [apiSegmentNumber]. */
    fun getSegmentNumber(apiSegmentNumber: Int): Int =
        segments.indices.filter { segments[it] is TransitTravelSegment }[apiSegmentNumber]
}
