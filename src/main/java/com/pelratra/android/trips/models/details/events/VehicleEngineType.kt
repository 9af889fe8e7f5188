package com.pelratra.android.trips.models.details.events

import com.google.gson.annotations.SerializedName

/**
 * Engine type of a vehicle; Gson maps the JSON values "Electric" and "Hybrid" to these constants.
 */
enum class VehicleEngineType {

    /**
     * Represents a fully electrical vehicle.
     */
    @SerializedName("Electric")
    ELECTRIC,

    /**
     * Represents a hybrid vehicle.
     */
    @SerializedName("Hybrid")
    HYBRID
}
