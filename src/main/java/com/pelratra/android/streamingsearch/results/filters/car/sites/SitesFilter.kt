/*
 * Gives car results a booking-sites filter. The summary filter picks the sites options out of the
 * data source through the selector it hands to CarOptionsFilter. The fragment builds its own
 * choices from that same sites list.
 */
package com.pelratra.android.streamingsearch.results.filters.car.sites

import android.content.res.Resources
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterChoice
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterHost
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilter
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilterFragment

/** The booking sites filter of the car filters screen. */
class SitesFilter(source: CarFilterDataSource?, resources: Resources) : CarOptionsFilter(source, resources, { it.sites })

/** The booking sites filter's own screen. */
class SitesFilterFragment : CarOptionsFilterFragment(R.string.CAR_FILTERS_SITES, "sites") {
    // The choices come from data.sites, the list the summary filter selects, so both screens show
    // the same options.
    override fun choices(data: CarFilterData, host: CarFilterHost): List<CarFilterChoice> = options(data.sites, host)
}
