/*
 * Declares the contract for turning a car search state, search id, chosen result and currency code
 * into an observable stream of view states for that result's details.
 */
package com.pelratra.android.streamingsearch.service.car.iris.details

import carsearch.CarSearchState
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.streamingsearch.service.car.CarSearchViewState
import io.reactivex.rxjava3.core.Observable

interface CarDetailsClient {

    /**
     * Fetches the details state of the given car search result.
     */
    fun fetchCarDetails(
        carSearchState: CarSearchState,
        searchId: String?,
        carSearchResult: CarSearchResult,
        currencyCode: String?
    ): Observable<CarSearchViewState>
}
