/*
 * Turns a car search form's locations and times into tracking JSON.
 */
package vestigo

import java.time.LocalDateTime
import org.json.JSONObject
import vestigodata.VestigoLocation

/**
 * A car search form's places and times, as tracked.
 */
data class VestigoCarSearchFormData(
    val pickupLocation: VestigoLocation?,
    val dropoffLocation: VestigoLocation?,
    val pickupDateTime: LocalDateTime,
    val dropoffDateTime: LocalDateTime,
) {
    /**
     * putOpt skips a null location and leaves its key out, while both times are always written as
     * LocalDateTime's ISO text without a zone.
     */
    fun toJson(): JSONObject = JSONObject()
        .putOpt("pickupLocation", pickupLocation?.toJson())
        .putOpt("dropoffLocation", dropoffLocation?.toJson())
        .put("pickupDateTime", pickupDateTime.toString())
        .put("dropoffDateTime", dropoffDateTime.toString())
}
