package com.pelratra.android.trips.models.details.events

/**
 * A car rental event: the rental [agency] and the [carClass] of the car.
 */
class CarRentalDetails : EventDetails() {
    val agency: String? = null
    val carClass: String? = null
}
