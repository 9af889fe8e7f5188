package vestigodata

import org.json.JSONObject

/**
 * A ground transfer search form's places, as tracked.
 */
data class VestigoSymeTorSearchFormData(
    val originLocation: VestigoLocation,
    val destinationLocation: VestigoLocation,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("originLocation", originLocation.toJson())
        .put("destinationLocation", destinationLocation.toJson())
}
