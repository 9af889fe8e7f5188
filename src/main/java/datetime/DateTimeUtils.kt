package datetime

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

object DateTimeUtils {
    /** The local date and time in [zoneId] of an instant given in epoch millis. */
    @JvmStatic
    fun ofMillisInZone(millis: Long, zoneId: ZoneId): ZonedDateTime = Instant.ofEpochMilli(millis).atZone(zoneId)

    /** As [ofMillisInZone], the zone given by its id; null means the device's zone. */
    @JvmStatic
    fun ofMillisInZoneId(millis: Long, zoneId: String?): ZonedDateTime = ofMillisInZone(millis, TimeZones.getTimeZoneId(zoneId))

    /** Epoch millis of the start of [date] in UTC, as the date selector takes dates. */
    @JvmStatic
    fun epochMillisFromLocalDate(date: LocalDate): Long = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}

/** Epoch millis of this local date and time in the device's zone. */
fun LocalDateTime.getEpochMilli(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
