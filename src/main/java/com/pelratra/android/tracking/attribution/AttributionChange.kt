package com.pelratra.android.tracking.attribution

/**
 * The attribution that the SDK reported after a change.
 */
data class AttributionChange(val trackerName: String?, val network: String?)
