/*
 * Turns a stays search location into a type-and-id key and keeps it as stays filter selections,
 * read from and written to JSON; toJson and the JSON constructor must share the keys below for a
 * round trip.
 */
package com.pelratra.android.streamingsearch.filterreapply

import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import org.json.JSONObject

/** A stays location as filter selections are kept under it: the kind of place and its id. */
data class StaysLocationParams(val locationType: String, val locationId: String) {

    companion object {
        fun toStaysLocationParams(location: StaysSearchRequestLocation) = StaysLocationParams(
            location.locationType.name,
            (location.locationID as? StaysSearchRequestLocationIDSimple)?.id ?: location.locationID.toString(),
        )
    }
}

/** The filter selections of a stays location. */
data class StaysFilterSelections(val locationParams: StaysLocationParams?) {

    /**
     * A missing "location" object gives null params, while one lacking "type" or "id" throws.
     */
    constructor(json: JSONObject) : this(
        json.optJSONObject(KEY_LOCATION)?.let { StaysLocationParams(it.getString(KEY_TYPE), it.getString(KEY_ID)) },
    )

    /**
     * Null params remove the key, so reading back gives null again.
     */
    fun toJson(): JSONObject = JSONObject()
        .put(KEY_LOCATION, locationParams?.let { JSONObject().put(KEY_TYPE, it.locationType).put(KEY_ID, it.locationId) })

    companion object {
        private const val KEY_LOCATION = "location"
        private const val KEY_TYPE = "type"
        private const val KEY_ID = "id"
    }
}
