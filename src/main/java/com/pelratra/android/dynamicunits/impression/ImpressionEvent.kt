package com.pelratra.android.dynamicunits.impression

import com.pelratra.android.dynamicunits.actions.ImpressionAction

/**
 * An impression to record: the key it is recorded under (the front door's vertical) and the
 * unit element's tracking data.
 */
data class ImpressionEvent(
    val referenceKey: String,
    val vestigo: ImpressionAction.VestigoImpression,
)
