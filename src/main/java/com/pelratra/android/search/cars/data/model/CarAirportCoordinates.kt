package com.pelratra.android.search.cars.data.model

import com.pelratra.android.core.map.LatLng

/** Where a pick-up airport of a car search lies, in degrees. */
data class CarAirportCoordinates(val lat: Double, val lng: Double) {
    fun toLatLng(): LatLng = LatLng(lat, lng)
}
