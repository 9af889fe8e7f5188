/*
 * Supplies the date bounds and defaults for stay searches, using the location's time zone to
 * decide what today is. The earliest date feeds getLatestDateAllowed, getDefaultCheckoutDate
 * offsets a check-in, and isLocationChanged compares two search locations.
 */
package com.pelratra.android.streamingsearch.params

import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import java.time.LocalDate
import java.time.ZonedDateTime
import datetime.TimeZones

object StaysDates {

    private const val defaultHotelStayLengthYears = 1
    private const val yesterdayCheckinAllowedUntilHour = 3

    @JvmStatic
    @JvmOverloads
    fun getEarliestDateAllowed(location: StaysSearchRequestLocation? = null): LocalDate {
        val zonedDateTime = getDatePivotReferenceDateTime(location)
        val yesterday = zonedDateTime.toLocalDate().minusDays(1)
        // Before 03:00 local time, yesterday is still allowed. At 02:30 on day 10 the result is
        // day 9; at 03:00 on day 10 it is day 10.
        val nowIsEarlierThanAllowedTime = zonedDateTime.hour < yesterdayCheckinAllowedUntilHour
        // The elvis binds to the else branch, so the result is yesterday when it is early and
        // today otherwise.
        return if (nowIsEarlierThanAllowedTime) yesterday else null
            ?: zonedDateTime.toLocalDate()
    }

    @JvmStatic
    private fun getDatePivotReferenceDateTime(location: StaysSearchRequestLocation?): ZonedDateTime {
        return TimeZones.getZonedDateTime(location?.timeZoneId)
    }

    @JvmStatic
    fun getDefaultCheckoutDate(checkinDate: LocalDate): LocalDate {
        return checkinDate.plusDays(3)
    }

    @JvmStatic
    fun getLatestDateAllowed(earliestDate: LocalDate): LocalDate {
        return earliestDate.plusYears(defaultHotelStayLengthYears.toLong())
    }

    @JvmStatic
    fun isLocationChanged(originalLocation: StaysSearchRequestLocation?, newLocation: StaysSearchRequestLocation?): Boolean {
        return when {
            originalLocation == null && newLocation == null -> false
            originalLocation == null || newLocation == null -> true
            // Only the type and the ID are compared, so locations that differ only in other fields
            // count as unchanged.
            originalLocation.locationType != newLocation.locationType -> true
            originalLocation.locationID != newLocation.locationID -> true
            else -> false
        }
    }
}
