package com.pelratra.android.common.data.tracking

/**
 * Tracking category of a screen or vertical; [trackingName] is the value sent with tracking events.
 */
enum class TrackingCategory(val trackingName: String) {
    FLIGHTS("flights"),
    HOTELS("hotels"),
    CARS("cars"),
    PACKAGES("packages"),
    GROUND_TRANSFER("groundtransfer"),
    PROFILE("profile"),
    UNKNOWN("unknown"),
}
