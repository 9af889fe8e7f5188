package com.pelratra.android.common.data.tracking

/**
 * Where in a results list a banner stands, for tracking: above the results or among them.
 */
enum class TrackingPosition {
    HEADER,
    INLINE,
}
