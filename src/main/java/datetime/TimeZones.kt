package datetime

import android.content.Context
import android.text.format.DateFormat
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.time.ZonedDateTime

object TimeZones {
    /** The zone of a time zone id from the server; the device's zone when there is none. */
    @JvmStatic
    fun getTimeZoneId(timeZoneId: String?): ZoneId = if (timeZoneId == null) ZoneId.systemDefault() else ZoneId.of(timeZoneId)

    /** The current time in the zone of [timeZoneId]; the device's zone when there is none. */
    @JvmStatic
    fun getZonedDateTime(timeZoneId: String?): ZonedDateTime = ZonedDateTime.now(getTimeZoneId(timeZoneId))

    /** [time] as the device shows times: 14:30 on a 24-hour device, 2:30 PM otherwise. */
    @JvmStatic
    fun realFormatTimeComponent(context: Context, time: LocalTime): String =
        time.format(DateTimeFormatter.ofPattern(if (DateFormat.is24HourFormat(context)) "H:mm" else "h:mm a", Locale.getDefault()))

    /**
     * The weekday and time of [dateTime] as the device shows times, such as "Mon 14:30"; with
     * [longWeekday] the weekday is written out.
     */
    @JvmStatic
    fun formatTimeWithWeekdayBasedOn24HourSetting(context: Context, dateTime: LocalDateTime, longWeekday: Boolean): String =
        dateTime.format(DateTimeFormatter.ofPattern(if (longWeekday) "EEEE" else "EEE", Locale.getDefault())) + " " +
            realFormatTimeComponent(context, dateTime.toLocalTime())
}
