package com.pelratra.android.dynamicunits.actions

import impressionevents.ImpressionEventType

/**
 * The impression a unit element reports once it has been seen: [vestigo] names the kind of
 * impression and the tracking data sent with it.
 */
data class ImpressionAction(
    val vestigo: VestigoImpression,
) {
    data class VestigoImpression(
        val vestigoEventValue: ImpressionEventType,
        val payload: Map<String, String> = emptyMap(),
    )
}
