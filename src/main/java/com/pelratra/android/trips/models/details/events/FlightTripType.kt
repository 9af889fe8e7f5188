package com.pelratra.android.trips.models.details.events

import com.google.gson.annotations.SerializedName

enum class FlightTripType {

    /**
     * A multi-city flight type.
     */
    @SerializedName("MULTI_CITY")
    MULTI_CITY,

    /**
     * A round-trip flight type.
     */
    @SerializedName("ROUND_TRIP")
    ROUND_TRIP,

    /**
     * A one-way flight type.
     */
    @SerializedName("ONE_WAY")
    ONE_WAY
}
