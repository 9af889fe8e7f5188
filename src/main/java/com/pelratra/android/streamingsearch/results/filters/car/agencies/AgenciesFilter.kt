/*
 * Connects the rental agencies (the agency list of the filter data) to the shared list filter and
 * to a screen of its own. AgenciesFilter gives the row its visibility, active state and count, and
 * AgenciesFilterFragment lists the offered agencies as switches; each change filters the host's
 * results again.
 */
package com.pelratra.android.streamingsearch.results.filters.car.agencies

import android.content.res.Resources
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterChoice
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterHost
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilter
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilterFragment

/** The rental agencies filter of the car filters screen. */
class AgenciesFilter(source: CarFilterDataSource?, resources: Resources) : CarOptionsFilter(source, resources, { it.agency })

/** The rental agencies filter's own screen. */
class AgenciesFilterFragment : CarOptionsFilterFragment(R.string.CAR_FILTERS_AGENCIES, "agencies") {
    // Only active agencies become switches, because options filters out the rest.
    override fun choices(data: CarFilterData, host: CarFilterHost): List<CarFilterChoice> = options(data.agency, host)
}
