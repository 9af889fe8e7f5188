package com.pelratra.android.trips.models.details.events

import java.time.LocalDate
import triptime.TripTimeUtils

/**
 * A stay event; [hid] is the stay's id, [name] its name.
 */
class HotelDetails : EventDetails() {
    val hid: String? = null
    val name: String? = null

    /** Check-in and check-out days, as trip timestamps (local wall-clock time in UTC millis). */
    val checkinTimestamp: Long = 0
    val checkoutTimestamp: Long = 0

    /** When the stay was added to the trip, in epoch millis. */
    val createDate: Long = 0

    val checkinDate: LocalDate
        get() = TripTimeUtils.parseLocalDate(checkinTimestamp)

    val checkoutDate: LocalDate
        get() = TripTimeUtils.parseLocalDate(checkoutTimestamp)
}
