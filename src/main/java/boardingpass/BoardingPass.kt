package boardingpass

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A stored boarding pass: its image and the passenger's name. Its segments reference encodedId.
 */
@Entity(tableName = "boarding_pass")
data class BoardingPass(
    @PrimaryKey val encodedId: String,
    val creationDateTime: Long,
    val imageData: String?,
    val mimeType: String?,
    val originalImage: Boolean,
    val originalBarcodeFormat: String?,
    val actualBarcodeFormat: String?,
    val firstName: String?,
    val lastName: String?,
) {
    /** The pass's flights; stored in their own table. */
    @Ignore
    var segments: List<BoardingPassSegment>? = null

    /** The city the pass's last flight lands in. */
    val arrivalCityName: String?
        get() = segments?.lastOrNull()?.arrivalCityName
}
