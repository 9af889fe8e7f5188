/*
 * Room keys each row to a segment's generated id, cascading that id's updates too, and indexes
 * boardingPassSegmentId so cascades and lookups by segment avoid a full table scan.
 */
package boardingpass

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The trip's departure time for one boarding pass segment; deleted with its segment.
 */
@Entity(
    tableName = "boarding_pass_trip_data",
    foreignKeys = [ForeignKey(entity = BoardingPassSegment::class, parentColumns = ["id"], childColumns = ["boardingPassSegmentId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index("boardingPassSegmentId")],
)
/**
 * id is 0 until Room assigns one on insert.
 */
data class BoardingPassTripData(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val departureTimestamp: Long,
    val departureTimezoneId: String?,
    var boardingPassSegmentId: Long,
)
