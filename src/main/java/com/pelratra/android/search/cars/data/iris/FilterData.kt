package com.pelratra.android.search.cars.data.iris

import com.pelratra.android.search.filters.iris.BucketFilter
import com.pelratra.android.search.filters.iris.FilterItem

/**
 * The filters that an Iris car poll response offers for its results: the car classes, each with
 * the indexes of the results of that class.
 */
class FilterData(val carClass: BucketFilter?) {
    val allFilters: List<FilterItem>
        get() = listOfNotNull(carClass)
}
