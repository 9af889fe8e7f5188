package boardingpass

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse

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
    var boardingPassId: String?,
    var flightStatusId: String?,
) {
    /** The trip's departure data of this flight; stored in its own table. */
    @Ignore
    var tripData: BoardingPassTripData? = null

    /** The tracked status of this flight, looked up by [flightStatusId]. */
    @Ignore
    var flightStatus: FlightTrackerResponse? = null

    /** True when this pass is for the trip's ride [travelSegment]: same airline, flight number and departure airport. */
    fun matchesTravelSegment(travelSegment: TransitTravelSegment): Boolean =
        airlineCode == travelSegment.marketingAirlineCode &&
            flightNumber == travelSegment.marketingCarrierNumber &&
            departureAirportCode == travelSegment.departureAirportCode
}
