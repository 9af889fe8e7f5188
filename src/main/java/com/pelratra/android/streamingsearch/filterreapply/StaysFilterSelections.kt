package com.pelratra.android.streamingsearch.filterreapply

import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import org.json.JSONObject

/** The place of a stays search (its kind and id) that filter selections are kept under. */
data class StaysLocationParams(val locationType: String, val locationId: String) {

    fun toJson(): JSONObject = JSONObject().put(KEY_TYPE, locationType).put(KEY_ID, locationId)

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_ID = "id"

        fun toStaysLocationParams(location: StaysSearchRequestLocation) =
            StaysLocationParams(location.locationType.name, location.locationID.toString())

        fun fromJson(json: JSONObject) = StaysLocationParams(json.getString(KEY_TYPE), json.getString(KEY_ID))
    }
}

/** The filter selections of a stays search's results, kept under its place. */
class StaysFilterSelections(val locationParams: StaysLocationParams?) {

    constructor(json: JSONObject) : this(json.optJSONObject(KEY_LOCATION)?.let { StaysLocationParams.fromJson(it) })

    fun toJson(): JSONObject = JSONObject().put(KEY_LOCATION, locationParams?.toJson())

    private companion object {
        const val KEY_LOCATION = "locationParams"
    }
}
