package com.pelratra.android.search.cars.streamingsearch

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.map.LatLng

/** A rental agency's desk as the car detail endpoint gives it: airport, address, city, country, place, terminal and kind. */
data class CarAgencyLocation(
    val airportCode: String?,
    val address: String?,
    val city: String?,
    val countryCode: String?,
    val coordinates: LatLng?,
    val terminalName: String?,
    val locationTypeKey: LocationType?,
) {
    /** Where the desk is: in the airport terminal, shuttled from it, or in town. */
    enum class LocationType(val apiKey: String) {
        @SerializedName("IN_TERMINAL") IN_TERMINAL("IN_TERMINAL"),
        @SerializedName("SHUTTLE") SHUTTLE("SHUTTLE"),
        @SerializedName("CITY") CITY("CITY");

        companion object {
            @JvmStatic
            fun fromApiKey(key: String?): LocationType? = entries.firstOrNull { it.apiKey == key }
        }
    }
}
