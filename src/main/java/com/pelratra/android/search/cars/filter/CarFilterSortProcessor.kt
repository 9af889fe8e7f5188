package com.pelratra.android.search.cars.filter

import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.iris.network.model.IrisSortType
import com.pelratra.android.search.filters.iris.FilterItem
import com.pelratra.android.search.filters.model.FilterMode

/** Filters an Iris car poll response's results and puts them in a sort's order. */
interface CarFilterSortProcessor {
    fun filterAndSort(
        pollResponse: IrisCarPollResponse,
        sortType: IrisSortType,
        filters: List<FilterItem>,
        filterStrategy: FilterMode,
        includeOpaqueResults: Boolean,
    ): List<CarResult>
}
