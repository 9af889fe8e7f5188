package com.pelratra.android.trips.models.checkin

import com.pelratra.android.trips.models.details.events.TransitDetails

/**
 * A check-in notification that has been shown, kept so that it is not shown again.
 */
class CheckInNotification() {

    val timeWhenNotificationWasShown: Long = System.currentTimeMillis()

    var tripEventId: Int = 0
        private set

    var legIndex: Int = 0
        private set

    /** The reminder of leg [legIndex] of the flight event [transitDetails]. */
    constructor(transitDetails: TransitDetails, legIndex: Int) : this() {
        this.tripEventId = transitDetails.tripEventId
        this.legIndex = legIndex
    }

    /** The same flight leg's reminder, whenever it was shown. */
    override fun equals(other: Any?): Boolean =
        other is CheckInNotification && other.tripEventId == tripEventId && other.legIndex == legIndex

    override fun hashCode(): Int = 31 * tripEventId + legIndex
}
