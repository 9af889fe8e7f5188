package com.pelratra.android.trips.models.details

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.pelratra.android.trips.models.details.events.EventFragment

/**
 * One day of a trip; its event fragments reference it and are deleted with it.
 */
@Entity(
    tableName = "trips_days_table",
    foreignKeys = [ForeignKey(entity = TripDetails::class, parentColumns = ["encodedTripId"], childColumns = ["tripDetailsId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index("tripDetailsId")],
)
data class TripDay(
    @PrimaryKey var id: String,
    var tripDetailsId: String?,
    val dateTimestamp: Long,
    val cityName: String?,
) {
    /** The day's event fragments; stored in their own table. */
    @Ignore
    var fragments: List<EventFragment>? = null
}
