package entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.pelratra.android.trips.models.details.TripDetails

/**
 * One event of a trip, kept as its JSON and keyed by the event id as text.
 */
@Entity(
    tableName = "trips_events_details_table",
    foreignKeys = [ForeignKey(entity = TripDetails::class, parentColumns = ["encodedTripId"], childColumns = ["tripDetailsId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index("tripDetailsId")],
)
data class EventDetailsEntity(
    val tripDetailsId: String,
    val eventDetailsJson: String,
    val tripEventId: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
