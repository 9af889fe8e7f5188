/*
 * Room type converters that store challenge status, email platform and timestamps as column values
 * and read them back. Nulls pass through in both directions, and a stored string that matches no
 * enum entry reads back as null instead of failing the query.
 */
package com.pelratra.android.trips.database.converters

import androidx.room.TypeConverter
import connectyourinbox.ConnectYourInboxChallengeStatus
import connectyourinbox.EmailPlatform
import com.pelratra.android.core.util.Logger
import datetime.getEpochMilli
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

public object ChallengeConverters {
    @JvmStatic
    @TypeConverter
    public fun fromStatus(status: ConnectYourInboxChallengeStatus?): String? = status?.name

    @JvmStatic
    @TypeConverter
    public fun toStatus(value: String?): ConnectYourInboxChallengeStatus? {
        // Looks up the stored value by enum name, so it must match a
        // ConnectYourInboxChallengeStatus entry name exactly.
        return value?.let {
            try {
                ConnectYourInboxChallengeStatus.valueOf(value)
            } catch (e: IllegalArgumentException) {
                Logger.warn(message = "Unknown ConnectYourInboxChallengeStatus: $value", throwable = e)
                null
            }
        }
    }

    @JvmStatic
    @TypeConverter
    public fun fromPlatform(platform: EmailPlatform?): String? = platform?.platform

    @JvmStatic
    @TypeConverter
    public fun toPlatform(value: String?): EmailPlatform? {
        // Matches on each entry's platform string, not the enum name, and gives null without
        // logging when nothing matches.
        return value?.let { EmailPlatform.entries.firstOrNull { it.platform == value } }
    }

    @JvmStatic
    @TypeConverter
    public fun fromTimeStamp(timeStamp: LocalDateTime?): Long? = timeStamp?.getEpochMilli()

    @JvmStatic
    @TypeConverter
    public fun toTimeStamp(value: Long?): LocalDateTime? {
        // Epoch millis are read in the device's current zone, so 0 becomes 1970-01-01T00:00 on a
        // UTC device.
        return value?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneId.systemDefault()) }
    }
}
