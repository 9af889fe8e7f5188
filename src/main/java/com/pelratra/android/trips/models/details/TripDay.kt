package com.pelratra.android.trips.models.details

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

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
    @PrimaryKey val id: String,
    val tripDetailsId: String?,
    val dateTimestamp: Long,
    val cityName: String?,
)
