package com.pelratra.android.trips.models.details.events

import datetime.DateTimeUtils
import datetime.TimeZones
import java.time.LocalDate

/**
 * One flight (or other transit ride) of a transit leg.
 */
open class TransitTravelSegment(
    val departureTimestamp: Long = 0,
    val departurePlace: Place = Place(),
    val departureAirportCode: String? = null,
    val marketingAirlineCode: String? = null,
    var marketingCarrierNumber: String? = null,
    val marketingCarrierName: String? = null,
    val arrivalTimestamp: Long = 0,
    val arrivalPlace: Place = Place(),
    val arrivalAirportCode: String? = null,
) : TransitSegment() {

    /** The local departure date at the departure place. */
    val departureDate: LocalDate
        get() = DateTimeUtils.ofMillisInZone(departureTimestamp, TimeZones.getTimeZoneId(departurePlace.timeZoneIdForArithmetic)).toLocalDate()

    /** The tracked-flight key of this flight on [date]: airline-flightNumber-departureAirport-date. */
    fun getFlightTrackerKey(date: String): String = "$marketingAirlineCode-$marketingCarrierNumber-$departureAirportCode-$date"
}
