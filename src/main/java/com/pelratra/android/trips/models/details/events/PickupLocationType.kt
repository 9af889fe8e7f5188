package com.pelratra.android.trips.models.details.events

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.pelratra.android.R

enum class PickupLocationType {

    /**
     * Represents a rental car pick up location in airport terminal.
     */
    @SerializedName("IN_TERMINAL")
    IN_TERMINAL,

    /**
     * Represents a rental car pick up location outside of airport, but at the airport.
     */
    @SerializedName("AT_AIRPORT")
    AT_AIRPORT,

    /**
     * Represents a rental car pick up location outside of airport and near airport.
     */
    @SerializedName("NEAR_AIRPORT")
    NEAR_AIRPORT,

    /**
     * Represents a rental car pick up location outside airport and far airport.
     */
    @SerializedName("NON_AIRPORT")
    NON_AIRPORT,

    /**
     * Represents a rental car pick up location by shuttle.
     */
    @SerializedName("SHUTTLE")
    SHUTTLE,

    /**
     * Represents a rental car pick up location using airport shuttle.
     */
    @SerializedName("AIRPORT_SHUTTLE")
    AIRPORT_SHUTTLE,

    /**
     * Represents a rental car pick up location using off airport shuttle.
     */
    @SerializedName("OFF_AIRPORT_SHUTTLE")
    OFF_AIRPORT_SHUTTLE,

    /**
     * Represents a rental car pick up location at a rental car center.
     */
    @SerializedName("RENTAL_CENTER")
    RENTAL_CENTER,

    /**
     * Represents a rental car pick up location asking to call rental office for pick up.
     */
    @SerializedName("CALL_FOR_PICKUP")
    CALL_FOR_PICKUP,

    /**
     * Represents a rental car pick up location is not specified by service provider.
     */
    @SerializedName("CHECK_FOR_DETAILS")
    CHECK_FOR_DETAILS;

    /**
     * Only NON_AIRPORT gets the location marker. Every other value, including SHUTTLE,
     * CALL_FOR_PICKUP and CHECK_FOR_DETAILS, shows the flight icon.
     */
    @get:DrawableRes
    val iconResourceId: Int
        get() = if (this == NON_AIRPORT) {
            R.drawable.ic_location_marker
        } else {
            R.drawable.ic_flight
        }
}
