package triptime

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Reads trip timestamps. Trip start and end timestamps hold the trip's local wall-clock time as
 * milliseconds in UTC, so they are read in UTC.
 */
object TripTimeUtils {

    @JvmStatic
    fun parseZonedDateTime(timestamp: Long): ZonedDateTime = Instant.ofEpochMilli(timestamp).atZone(ZoneOffset.UTC)

    @JvmStatic
    fun parseLocalDate(timestamp: Long): LocalDate = parseZonedDateTime(timestamp).toLocalDate()

    @JvmStatic
    fun parseLocalTime(timestamp: Long): LocalTime = parseZonedDateTime(timestamp).toLocalTime()
}
