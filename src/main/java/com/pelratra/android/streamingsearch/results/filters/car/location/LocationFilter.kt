package com.pelratra.android.streamingsearch.results.filters.car.location

import android.content.res.Resources
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterChoice
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterHost
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilter
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilterFragment

/** The pick-up and drop-off places of a car search's results, airports and other places alike. */
private fun places(data: CarFilterData) =
    listOfNotNull(data.pickUpAirport, data.pickUpNonAirport, data.dropOffAirport, data.dropOffNonAirport).flatten()

/** The location filter of the car filters screen. */
class LocationFilter(source: CarFilterDataSource?, resources: Resources) : CarOptionsFilter(source, resources, ::places)

/** The location filter's own screen. */
class LocationFilterFragment : CarOptionsFilterFragment(R.string.CAR_FILTERS_LOCATION, "location") {
    override fun choices(data: CarFilterData, host: CarFilterHost): List<CarFilterChoice> = options(places(data), host)
}
