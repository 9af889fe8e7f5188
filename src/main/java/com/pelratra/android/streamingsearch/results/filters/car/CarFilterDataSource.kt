package com.pelratra.android.streamingsearch.results.filters.car

import carsearch.CarSearchState
import com.pelratra.android.search.cars.filter.CarFilterData

/**
 * Where the car filters are read from: the filter data and the search state they belong to.
 */
interface CarFilterDataSource {
    val filterData: CarFilterData?
    val searchState: CarSearchState?
}
