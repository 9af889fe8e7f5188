package com.pelratra.android.trips.models.flightTracker

/**
 * Where a tracked flight stands; tracked flights of one day are listed in this order.
 */
enum class FlightStatusType {
    ACTIVE,
    SCHEDULED,
    LANDED,
}
