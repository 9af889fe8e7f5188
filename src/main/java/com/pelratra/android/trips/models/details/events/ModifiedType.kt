package com.pelratra.android.trips.models.details.events

/**
 * Who last changed a trip event, as the trips server names it: the traveler, or the
 * business-travel rebooking service (TRIPBAM).
 */
enum class ModifiedType {
    USER,
    TRIPBAM,
}
