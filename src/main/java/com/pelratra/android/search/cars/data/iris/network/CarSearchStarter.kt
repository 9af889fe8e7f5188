package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import io.reactivex.rxjava3.core.Observable
import carsearch.CarSearchState

interface CarSearchStarter {
    /**
     * currentState is null when there is no prior state to start from.
     */
    fun startSearch(request: StreamingCarSearchRequest, currentState: CarSearchState?): Observable<CarSearchState>
}
