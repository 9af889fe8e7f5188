package com.pelratra.android.search.cars.filter

import com.pelratra.android.core.jobs.JobAttributes
import org.json.JSONArray
import org.json.JSONObject

/**
 * The filters a car search starts with: the car classes (their filter keys) it is narrowed to, and
 * the places they were chosen for when kept to be applied again.
 */
data class CarsFilterSelections(val carClassTypes: Set<String>, val locationParams: CarsLocationParams? = null) {

    constructor(locationParams: CarsLocationParams) : this(emptySet(), locationParams)

    /** The selections that [writeToPersistableBundle] stored under [prefix] in a job's attributes. */
    constructor(attributes: JobAttributes, prefix: String) : this(JSONObject(attributes.getString(prefix + KEY_JSON)))

    constructor(json: JSONObject) : this(
        json.optJSONArray(KEY_CAR_CLASSES)?.let { classes -> List(classes.length()) { classes.getString(it) }.toSet() }.orEmpty(),
        json.optJSONObject(KEY_LOCATION)?.let { CarsLocationParams(it.optString(KEY_PICK_UP).ifEmpty { null }, it.optString(KEY_DROP_OFF).ifEmpty { null }) },
    )

    fun toJson(): JSONObject = JSONObject()
        .put(KEY_CAR_CLASSES, JSONArray(carClassTypes.toList()))
        .put(KEY_LOCATION, locationParams?.let { JSONObject().put(KEY_PICK_UP, it.pickUp).put(KEY_DROP_OFF, it.dropOff) })

    fun writeToPersistableBundle(attributes: JobAttributes, prefix: String) {
        attributes.putString(prefix + KEY_JSON, toJson().toString())
    }

    companion object {
        private const val KEY_JSON = ".json"
        private const val KEY_CAR_CLASSES = "carClasses"
        private const val KEY_LOCATION = "location"
        private const val KEY_PICK_UP = "pickUp"
        private const val KEY_DROP_OFF = "dropOff"
    }
}
