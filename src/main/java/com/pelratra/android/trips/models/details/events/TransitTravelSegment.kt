package com.pelratra.android.trips.models.details.events

/**
 * One flight (or other transit ride) of a transit leg.
 */
open class TransitTravelSegment(
    val departureTimestamp: Long = 0,
    val departurePlace: Place = Place(),
    val departureAirportCode: String? = null,
    val marketingAirlineCode: String? = null,
    val marketingCarrierNumber: String? = null,
)
