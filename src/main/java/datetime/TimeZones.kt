package datetime

import java.time.ZoneId
import java.time.ZonedDateTime

object TimeZones {
    /** The zone of a time zone id from the server; the device's zone when there is none. */
    @JvmStatic
    fun getTimeZoneId(timeZoneId: String?): ZoneId = if (timeZoneId == null) ZoneId.systemDefault() else ZoneId.of(timeZoneId)

    /** The current time in the zone of [timeZoneId]; the device's zone when there is none. */
    @JvmStatic
    fun getZonedDateTime(timeZoneId: String?): ZonedDateTime = ZonedDateTime.now(getTimeZoneId(timeZoneId))
}
