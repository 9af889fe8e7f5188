/*
 * Looks up the leg and segment an event fragment points at; an out-of-range leg or segment index
 * yields null instead of throwing.
 */
package com.pelratra.android.trips.models.details.events

fun TransitDetails.getTransitLegSegment(eventFragment: EventFragment): TransitLegSegment {
    val leg = legs.getOrNull(eventFragment.legnum)
    val segment = leg?.segments?.getOrNull(eventFragment.segnum)
    return TransitLegSegment(leg, segment)
}

fun TransitDetails.getTravelSegmentOrNull(eventFragment: EventFragment): TransitTravelSegment? {
    return getTransitLegSegment(eventFragment).segment as? TransitTravelSegment
}
