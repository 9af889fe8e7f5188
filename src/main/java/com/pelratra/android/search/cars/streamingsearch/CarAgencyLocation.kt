package com.pelratra.android.search.cars.streamingsearch

import com.google.gson.annotations.SerializedName
import com.pelratra.android.R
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
    /** Where the desk is: in the airport terminal, shuttled from it, in town, or to be checked with the agency; with its icon. */
    enum class LocationType(val apiKey: String, val iconResourceId: Int) {
        @SerializedName("IN_TERMINAL") IN_TERMINAL("IN_TERMINAL", R.drawable.ic_car_location_terminal),
        @SerializedName("SHUTTLE") SHUTTLE("SHUTTLE", R.drawable.ic_car_location_shuttle),
        @SerializedName("AIRPORT_SHUTTLE") AIRPORT_SHUTTLE("AIRPORT_SHUTTLE", R.drawable.ic_car_location_shuttle),
        @SerializedName("OFF_AIRPORT_SHUTTLE") OFF_AIRPORT_SHUTTLE("OFF_AIRPORT_SHUTTLE", R.drawable.ic_car_location_shuttle),
        @SerializedName("CITY") CITY("CITY", R.drawable.ic_car_location_city),
        @SerializedName("CHECK_FOR_DETAILS") CHECK_FOR_DETAILS("CHECK_FOR_DETAILS", R.drawable.ic_car_location_city);

        companion object {
            @JvmStatic
            fun fromApiKey(key: String?): LocationType? = entries.firstOrNull { it.apiKey == key }
        }
    }
}
