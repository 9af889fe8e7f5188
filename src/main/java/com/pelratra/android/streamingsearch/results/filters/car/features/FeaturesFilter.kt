/*
 * Connects the features list of the filter data to the shared list filter and to its own screen,
 * which is tracked as "options". The row is shown while more than one feature is offered, and it
 * is active while any offered feature is deselected.
 */
package com.pelratra.android.streamingsearch.results.filters.car.features

import android.content.res.Resources
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterChoice
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterHost
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilter
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilterFragment

/** The car options (features) filter of the car filters screen. */
class FeaturesFilter(source: CarFilterDataSource?, resources: Resources) : CarOptionsFilter(source, resources, { it.features })

/** The car options filter's own screen. */
class FeaturesFilterFragment : CarOptionsFilterFragment(R.string.CAR_FILTERS_FEATURES, "options") {
    // Each active feature becomes a switch that filters the host's results again.
    override fun choices(data: CarFilterData, host: CarFilterHost): List<CarFilterChoice> = options(data.features, host)
}
