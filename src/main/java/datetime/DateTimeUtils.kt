package datetime

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

object DateTimeUtils {
    /** The local date and time in [zoneId] of an instant given in epoch millis. */
    @JvmStatic
    fun ofMillisInZone(millis: Long, zoneId: ZoneId): ZonedDateTime = Instant.ofEpochMilli(millis).atZone(zoneId)
}

/** Epoch millis of this local date and time in the device's zone. */
fun LocalDateTime.getEpochMilli(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
