/*
 * Stores one trip's display message as a Room row, linked by tripDetailsId to the encodedTripId of
 * a TripDetails row.
 */
package com.pelratra.android.trips.models.summaries

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.pelratra.android.trips.models.details.TripDetails

/**
 * A message shown on one trip; deleted with its trip.
 */
@Entity(
    tableName = "trips_details_display_messages_table",
    foreignKeys = [ForeignKey(entity = TripDetails::class, parentColumns = ["encodedTripId"], childColumns = ["tripDetailsId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index("tripDetailsId")],
)
/**
 * Leaving id at 0 lets Room assign the key on insert, and because of the update cascade, a change
 * to a trip's encodedTripId is copied into tripDetailsId.
 */
data class TripDisplayMessage(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var tripDetailsId: String?,
    val localizedHeaderText: String?,
    val localizedText: String?,
    val localizedLinkText: String?,
    val linkUrl: String?,
)
