package com.pelratra.android.search.cars.data.model

/** Where a pick-up airport of a car search lies, in degrees. */
data class CarAirportCoordinates(val lat: Double, val lng: Double)
