package com.pelratra.android.trips.models.details.events

/**
 * A flight, bus, ferry or train event: its legs in travel order.
 */
open class TransitDetails : EventDetails() {
    val legs: List<TransitLeg> = emptyList()
}
