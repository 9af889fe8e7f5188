package entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripNote
import tripsgson.TripsGsonHolder

/**
 * One note of a trip, kept as its JSON.
 */
@Entity(
    tableName = "trips_notes_table",
    foreignKeys = [ForeignKey(entity = TripDetails::class, parentColumns = ["encodedTripId"], childColumns = ["tripDetailsId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index("tripDetailsId")],
)
data class TripNoteEntity(
    @PrimaryKey val id: String,
    val tripDetailsId: String,
    val noteJson: String,
) {
    companion object {
        /** The row of [tripNote], a note of the trip [tripDetailsId]. */
        @JvmStatic
        fun from(tripNote: TripNote, tripDetailsId: String): TripNoteEntity =
            TripNoteEntity(tripNote.id!!, tripDetailsId, TripsGsonHolder.TRIPS_GSON.toJson(tripNote))
    }
}
