/*
 * Stores each person a trip is shared with as a row of trips_shares_table, linked to its trip
 * through tripDetailsId so that the row follows the trip's key updates and deletion.
 * copyWithTripDetailsId gives a copy that points at another trip and keeps all other fields.
 */
package com.pelratra.android.trips.models.details

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A person a trip is shared with; deleted with its trip.
 */
@Entity(
    tableName = "trips_shares_table",
    foreignKeys = [ForeignKey(entity = TripDetails::class, parentColumns = ["encodedTripId"], childColumns = ["tripDetailsId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index("tripDetailsId")],
)
/**
 * An id of 0 lets Room generate the key on insert; the JvmName getters give Java callers isEditor,
 * isOwner and isCurrentUser.
 */
data class TripShare(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val tripDetailsId: String?,
    @get:JvmName("isEditor") val editor: Boolean,
    val accountConfirmed: Boolean,
    @get:JvmName("isOwner") val owner: Boolean,
    @get:JvmName("isCurrentUser") val currentUser: Boolean,
    val displayName: String?,
    val encodedUid: String?,
    val emailAddress: String?,
    val avatarUrl: String?,
) {
    companion object {
        /** A copy of [tripShare] that belongs to the trip [tripDetailsId]. */
        @JvmStatic
        fun copyWithTripDetailsId(tripShare: TripShare, tripDetailsId: String?): TripShare =
            tripShare.copy(tripDetailsId = tripDetailsId)
    }
}
