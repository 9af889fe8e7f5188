package entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.pelratra.android.trips.models.details.TripDetails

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
)
