/*
 * Holds the current car search state in a StateFlow for observers. Every change goes through
 * updateSearchState, which rebuilds the state with CarSearchStateBuilder and replaces the flow
 * value. Filter and price-prediction changes mutate the current value, then publish it; starting a
 * search derives a new state from the current one, and clearing resets to a not-started state.
 */
package com.pelratra.android.streamingsearch.results.list.car

import androidx.annotation.VisibleForTesting
import carsearch.CarSearchState
import com.pelratra.android.search.cars.data.iris.network.CarSearchStateManager
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.service.car.CarSearchState as StreamingCarSearchState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CarSearchStateHolder : CarSearchStateManager {

    @VisibleForTesting
    val mutableCarSearchStateFlow = MutableStateFlow<CarSearchState>(StreamingCarSearchState.createNotStarted())

    override fun clearFilters() {
        // resetFilters changes the current state object in place; only the following
        // updateSearchState publishes the change to collectors.
        carSearchStateFlow.value.also {
            it.resetFilters()
            updateSearchState(it)
        }
    }

    override fun clearSearchState() {
        // The update lambda ignores the previous value, so any prior search, filters and price
        // prediction are dropped.
        mutableCarSearchStateFlow.update { StreamingCarSearchState.createNotStarted() }
    }

    override val carSearchStateFlow: StateFlow<CarSearchState>
        get() = mutableCarSearchStateFlow.asStateFlow()

    override fun setPricePrediction(pricePrediction: CarPricePrediction?) {
        carSearchStateFlow.value.also {
            it.setPricePrediction(pricePrediction)
            updateSearchState(it)
        }
    }

    override fun startSearchState(request: StreamingCarSearchRequest, preFiltering: CarsFilterSelections?) {
        // The new state is built from the current one, so its result depends on what
        // clearSearchState or earlier updates left there.
        val updatedSearchState = carSearchStateFlow.value.onSearchStart(request, preFiltering)
        updateSearchState(updatedSearchState)
    }

    override fun updateSearchState(carSearchState: CarSearchState) {
        // The flow value is always replaced by the builder's output instead of the passed object
        // itself.
        mutableCarSearchStateFlow.update { StreamingCarSearchState.CarSearchStateBuilder(carSearchState).build() }
    }
}
