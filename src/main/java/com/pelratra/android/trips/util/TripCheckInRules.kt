package com.pelratra.android.trips.util

import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import java.math.BigDecimal

/**
 * When a flight's check-in reminder applies: from a leg's notification start time until its last
 * ride lands. Times are the departure and arrival places' local times, as the server sends them.
 */
object TripCheckInRules {

    /** A booked, not canceled leg whose reminder time is still ahead gets a reminder. */
    @JvmStatic
    fun shouldScheduleCheckinNotification(transitDetails: TransitDetails, legIndex: Int): Boolean {
        val leg = transitDetails.legs.getOrNull(legIndex) ?: return false
        return transitDetails.isNotSavedEvent() && !transitDetails.isCanceled &&
            leg.notificationStartTime > 0 && leg.notificationStartTime > System.currentTimeMillis()
    }

    /** True while some leg of a transit event is between its reminder time and its arrival. */
    @JvmStatic
    fun isUserWithinEventTimeFrameOfEvent(eventDetails: EventDetails): Boolean {
        if (eventDetails !is TransitDetails) {
            return false
        }
        val now = System.currentTimeMillis()
        return eventDetails.legs.any { leg ->
            val arrival = leg.lastSegment?.arrivalTimestamp ?: 0
            leg.notificationStartTime in 1..now && now <= arrival
        }
    }

    /** A saved item's price when it was saved; zero without one. */
    @JvmStatic
    fun getOriginalDisplayPrice(eventDetails: EventDetails): BigDecimal =
        eventDetails.originalPrice ?: eventDetails.totalPrice ?: BigDecimal.ZERO

    /** A saved item's price as the trip's last price update found it; zero without one. */
    @JvmStatic
    fun getUpdatedDisplayPrice(eventDetails: EventDetails): BigDecimal = eventDetails.totalPrice ?: BigDecimal.ZERO

    @JvmStatic
    fun getCurrencyCode(eventDetails: EventDetails): String = eventDetails.currency.orEmpty()
}
