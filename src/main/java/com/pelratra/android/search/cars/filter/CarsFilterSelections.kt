package com.pelratra.android.search.cars.filter

import com.pelratra.android.core.jobs.JobAttributes
import org.json.JSONArray
import org.json.JSONObject

/**
 * The filters of a car search: the car classes (their filter keys) it is narrowed to, and the
 * places the selections are kept under for a later search of them.
 */
data class CarsFilterSelections(val carClassTypes: Set<String> = emptySet(), val locationParams: CarsLocationParams? = null) {

    constructor(locationParams: CarsLocationParams) : this(emptySet(), locationParams)

    /** The selections that [writeToPersistableBundle] stored under [prefix] in a job's attributes. */
    constructor(attributes: JobAttributes, prefix: String) : this(JSONObject(attributes.getString(prefix + KEY_JSON)))

    constructor(json: JSONObject) : this(
        json.optJSONArray(KEY_CAR_CLASSES)?.let { array -> (0 until array.length()).map { array.getString(it) }.toSet() }.orEmpty(),
        json.optJSONObject(KEY_LOCATION)?.let { CarsLocationParams.fromJson(it) },
    )

    fun toJson(): JSONObject = JSONObject().put(KEY_CAR_CLASSES, JSONArray(carClassTypes.toList())).put(KEY_LOCATION, locationParams?.toJson())

    fun writeToPersistableBundle(attributes: JobAttributes, prefix: String) {
        attributes.putString(prefix + KEY_JSON, toJson().toString())
    }

    private companion object {
        const val KEY_JSON = ".json"
        const val KEY_CAR_CLASSES = "carClasses"
        const val KEY_LOCATION = "locationParams"
    }
}
