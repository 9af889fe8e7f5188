package com.pelratra.android.trips.models.details.events

import com.google.gson.annotations.SerializedName

/**
 * Kind of place where a rental car is dropped off. The JSON values match the constant names
 * exactly.
 */
enum class RentalLocationType {

    /**
     * Represents a rental car drop off location in hotel.
     */
    @SerializedName("HOTEL")
    HOTEL,

    /**
     * Represents a rental car drop off location in airport.
     */
    @SerializedName("AIRPORT")
    AIRPORT,

    /**
     * Represents a rental car drop off location in office.
     */
    @SerializedName("OFFICE")
    OFFICE
}
