/*
 * Flattens every leg's segments, keeps only TransitTravelSegment items, and keys them by marketing
 * airline code, with missing codes and values becoming empty strings.
 */
package com.pelratra.android.trips.common

import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitTravelSegment

/**
 * When several segments share a code, associateBy keeps the last one's value, so one airline maps
 * to one logo URL.
 */
fun TransitDetails.populateAirlineLogosMap(): Map<String, String> {
    return legs
        .map { it.segments }
        .flatten()
        .filterIsInstance<TransitTravelSegment>()
        .associateBy(
            keySelector = { it.marketingAirlineCode.orEmpty() },
            valueTransform = { it.logoURL.orEmpty() }
        )
}

fun TransitDetails.populateAirlinesMap(): Map<String, String> {
    return legs
        .map { it.segments }
        .flatten()
        .filterIsInstance<TransitTravelSegment>()
        .associateBy(
            keySelector = { it.marketingAirlineCode.orEmpty() },
            valueTransform = { it.marketingCarrierName.orEmpty() }
        )
}
