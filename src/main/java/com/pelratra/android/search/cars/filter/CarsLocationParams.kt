package com.pelratra.android.search.cars.filter

import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams

/** A car search's places as filter selections are kept under them: pick-up and drop-off, each by airport code, city id or address. */
data class CarsLocationParams(val pickUp: String?, val dropOff: String?) {

    companion object {
        private fun key(place: CarSearchLocationParams) = place.airportCode ?: place.cityId ?: place.address

        fun toCarsLocationParams(pickUp: CarSearchLocationParams, dropOff: CarSearchLocationParams) = CarsLocationParams(key(pickUp), key(dropOff))
    }
}
