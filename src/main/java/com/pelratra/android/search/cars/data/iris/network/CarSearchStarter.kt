package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import io.reactivex.rxjava3.core.Observable
import carsearch.CarSearchState

interface CarSearchStarter {
    /**
     * Runs the search of [request] from [currentState]: each poll's state, built on the one before.
     */
    fun startSearch(request: StreamingCarSearchRequest, currentState: CarSearchState): Observable<CarSearchState>
}
