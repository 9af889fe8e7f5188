/*
 * Contract for encoding car filter data into a single filter state string.
 */
package com.pelratra.android.streamingsearch.service.car.iris.details

import com.pelratra.android.search.cars.filter.CarFilterData

interface FilterStateFactory {
    fun buildFilterState(filterData: CarFilterData): String
}
