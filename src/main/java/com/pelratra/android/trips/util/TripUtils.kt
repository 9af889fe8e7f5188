package com.pelratra.android.trips.util

import java.time.format.DateTimeFormatter
import triptime.TripTimeUtils

/** Texts about trips. */
object TripUtils {
    private val DAY = DateTimeFormatter.ofPattern("MMM d")
    private val DAY_YEAR = DateTimeFormatter.ofPattern("MMM d, yyyy")

    /** The days of a trip, such as "May 1 - May 5, 2024"; one day alone when it starts and ends on it. */
    @JvmStatic
    fun tripDates(startTimestamp: Long, endTimestamp: Long): String {
        val start = TripTimeUtils.parseZonedDateTime(startTimestamp).toLocalDate()
        val end = TripTimeUtils.parseZonedDateTime(endTimestamp).toLocalDate()
        return when {
            start == end -> DAY_YEAR.format(start)
            start.year == end.year -> DAY.format(start) + " - " + DAY_YEAR.format(end)
            else -> DAY_YEAR.format(start) + " - " + DAY_YEAR.format(end)
        }
    }
}
