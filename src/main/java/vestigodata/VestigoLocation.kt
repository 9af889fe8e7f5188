package vestigodata

import org.json.JSONObject

/**
 * A place on a search form, as tracked: its kind (city, airport, address...), id and name.
 */
data class VestigoLocation(
    val type: String,
    val id: String?,
    val name: String?,
) {
    fun toJson(): JSONObject = JSONObject().put("type", type).putOpt("id", id).putOpt("name", name)
}
