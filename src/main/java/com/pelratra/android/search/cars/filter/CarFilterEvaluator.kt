package com.pelratra.android.search.cars.filter

import com.pelratra.android.search.filters.model.StreamingFilterData

/** Tells which results of type [T] pass a car search's active filters. */
interface CarFilterEvaluator<T> {
    /** Whether [carSearchResult] is shown under the filters of [viewState] as they are by default. */
    fun showsByDefault(viewState: StreamingFilterData, carSearchResult: T): Boolean
}
