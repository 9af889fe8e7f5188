package com.pelratra.android.trips.models.details.events

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.pelratra.android.trips.models.details.TripDay

/**
 * The part of a trip event that falls on one trip day: the event id and, for transit, the leg and
 * segment numbers.
 */
@Entity(
    tableName = "trips_events_fragments_table",
    foreignKeys = [ForeignKey(entity = TripDay::class, parentColumns = ["id"], childColumns = ["tripDayId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index("tripDayId")],
)
data class EventFragment(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val tripEventId: Int,
    var tripDayId: String?,
    val legnum: Int,
    val segnum: Int,
    val timeZoneId: String?,
    val fragmentTimestamp: Long,
    val searchTimestamp: Long,
    val type: String?,
    val subtype: String?,
    val savedGroupEventIds: String?,
)
