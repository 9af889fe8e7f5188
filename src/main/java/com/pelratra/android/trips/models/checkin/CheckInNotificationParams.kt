/*
 * Carries a check-in reminder's data through an Intent. The Builder collects the values,
 * saveToIntent writes each one as an extra under its own key, and fromIntent reads them back
 * through a new Builder. Both sides must use the same keys and types; otherwise a field quietly
 * comes back as its default (null, 0 or false).
 */
package com.pelratra.android.trips.models.checkin

import android.content.Intent

/**
 * What a check-in reminder shows and opens: the trip, the flight event and leg, the destination and
 * airline, and whether check-in can be done in the app. Travels in the alarm's intent.
 */
class CheckInNotificationParams private constructor(
    val tripId: String?,
    val eventId: Long,
    val legNum: Int,
    val destinationName: String?,
    val airlineCode: String?,
    val isCheckInAvailableViaKayak: Boolean,
) {
    /**
     * eventId is written as a Long and legNum as an Int, matching getLongExtra and getIntExtra in
     * fromIntent; if the type is changed on only one side, the read returns its default.
     */
    fun saveToIntent(intent: Intent) {
        intent.putExtra(KEY_TRIP_ID, tripId)
        intent.putExtra(KEY_EVENT_ID, eventId)
        intent.putExtra(KEY_LEG_NUM, legNum)
        intent.putExtra(KEY_DESTINATION_NAME, destinationName)
        intent.putExtra(KEY_AIRLINE_CODE, airlineCode)
        intent.putExtra(KEY_CHECK_IN_AVAILABLE, isCheckInAvailableViaKayak)
    }

    /**
     * Fields that are not set stay null, 0 or false, the same defaults fromIntent uses when an
     * extra is missing.
     */
    class Builder {
        private var tripId: String? = null
        private var eventId: Long = 0
        private var legNum: Int = 0
        private var destinationName: String? = null
        private var airlineCode: String? = null
        private var checkInAvailable: Boolean = false

        fun tripId(tripId: String?) = apply { this.tripId = tripId }
        fun eventId(eventId: Long) = apply { this.eventId = eventId }
        fun legNum(legNum: Int) = apply { this.legNum = legNum }
        fun destinationName(destinationName: String?) = apply { this.destinationName = destinationName }
        fun airlineCode(airlineCode: String?) = apply { this.airlineCode = airlineCode }
        fun isCheckInAvailableViaKayak(available: Boolean) = apply { this.checkInAvailable = available }

        fun build() = CheckInNotificationParams(tripId, eventId, legNum, destinationName, airlineCode, checkInAvailable)
    }

    companion object {
        /**
         * The class-name prefix keeps these keys apart from any other extras on the same intent.
         */
        private const val KEY_TRIP_ID = "CheckInNotificationParams.tripId"
        private const val KEY_EVENT_ID = "CheckInNotificationParams.eventId"
        private const val KEY_LEG_NUM = "CheckInNotificationParams.legNum"
        private const val KEY_DESTINATION_NAME = "CheckInNotificationParams.destinationName"
        private const val KEY_AIRLINE_CODE = "CheckInNotificationParams.airlineCode"
        private const val KEY_CHECK_IN_AVAILABLE = "CheckInNotificationParams.checkInAvailable"

        /**
         * An intent without these extras gives a null trip id, destination and airline, 0 for the
         * event and leg, and check-in marked unavailable.
         */
        @JvmStatic
        fun fromIntent(intent: Intent): CheckInNotificationParams = Builder()
            .tripId(intent.getStringExtra(KEY_TRIP_ID))
            .eventId(intent.getLongExtra(KEY_EVENT_ID, 0))
            .legNum(intent.getIntExtra(KEY_LEG_NUM, 0))
            .destinationName(intent.getStringExtra(KEY_DESTINATION_NAME))
            .airlineCode(intent.getStringExtra(KEY_AIRLINE_CODE))
            .isCheckInAvailableViaKayak(intent.getBooleanExtra(KEY_CHECK_IN_AVAILABLE, false))
            .build()
    }
}
