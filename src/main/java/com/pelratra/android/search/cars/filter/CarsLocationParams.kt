package com.pelratra.android.search.cars.filter

import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import org.json.JSONObject

/** The pick-up and drop-off places of a car search (airport code, else city id, else address) that filter selections are kept under. */
data class CarsLocationParams(val pickUp: String?, val dropOff: String?) {

    fun toJson(): JSONObject = JSONObject().put(KEY_PICK_UP, pickUp).put(KEY_DROP_OFF, dropOff)

    companion object {
        private const val KEY_PICK_UP = "pickUp"
        private const val KEY_DROP_OFF = "dropOff"

        private fun CarSearchLocationParams.key() = airportCode ?: cityId ?: address

        fun toCarsLocationParams(pickUp: CarSearchLocationParams, dropOff: CarSearchLocationParams) =
            CarsLocationParams(pickUp.key(), dropOff.key())

        fun fromJson(json: JSONObject) = CarsLocationParams(json.optString(KEY_PICK_UP).ifEmpty { null }, json.optString(KEY_DROP_OFF).ifEmpty { null })
    }
}
