package boardingpass

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One flight of a boarding pass; deleted with its pass.
 */
@Entity(
    tableName = "boarding_pass_segment",
    foreignKeys = [ForeignKey(entity = BoardingPass::class, parentColumns = ["encodedId"], childColumns = ["boardingPassId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index("boardingPassId")],
)
data class BoardingPassSegment(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val confirmationNumber: String?,
    val departureCityName: String?,
    val departureAirportCode: String?,
    val departureTimezoneId: String?,
    val arrivalCityName: String?,
    val arrivalAirportCode: String?,
    val airlineCode: String?,
    val airlineName: String?,
    val flightNumber: String?,
    val dateOfFlight: String?,
    val dateOfFlightTimestamp: Long?,
    val seatNumber: String?,
    val tsaPrecheck: Boolean,
    val cabinClassName: String?,
    val boardingPassId: String?,
    val flightStatusId: String?,
)
