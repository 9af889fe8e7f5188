package com.pelratra.android.smarty.model

import com.google.gson.annotations.SerializedName

/**
 * An airport near a place, as the server lists them, nearest first.
 */
data class NearbyAirport(
    @SerializedName("airportCode") val airportCode: String,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("cityId") val cityId: String?,
)
