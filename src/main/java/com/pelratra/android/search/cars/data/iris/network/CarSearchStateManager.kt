/*
 * Holds the current car search state as a StateFlow of non-null values, with calls to start it
 * from a request and optional prefilter selections, replace it, attach a price prediction, or
 * clear it or its filters.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import kotlinx.coroutines.flow.StateFlow
import carsearch.CarSearchState

interface CarSearchStateManager {

    val carSearchStateFlow: StateFlow<CarSearchState>

    fun startSearchState(request: StreamingCarSearchRequest, preFiltering: CarsFilterSelections?)

    fun setPricePrediction(pricePrediction: CarPricePrediction?)

    fun updateSearchState(carSearchState: CarSearchState)

    fun clearSearchState()

    fun clearFilters()
}
