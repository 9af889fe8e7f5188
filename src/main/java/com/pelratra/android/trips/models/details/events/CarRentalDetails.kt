package com.pelratra.android.trips.models.details.events

import java.time.LocalDate
import triptime.TripTimeUtils

/**
 * A car rental event: the rental [agency] and the [carClass] of the car, picked up at [pickupTimestamp].
 */
class CarRentalDetails : EventDetails() {
    val agency: String? = null
    val carClass: String? = null

    /** The pick-up, as a trip timestamp (local wall-clock time in UTC millis); 0 when unknown. */
    val pickupTimestamp: Long = 0

    val pickupDate: LocalDate
        get() = TripTimeUtils.parseLocalDate(pickupTimestamp)
}
