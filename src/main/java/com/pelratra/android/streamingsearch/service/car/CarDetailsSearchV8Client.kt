package com.pelratra.android.streamingsearch.service.car

import carsearch.CarSearchState
import com.pelratra.android.core.util.Logger
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.streamingsearch.results.details.car.CarDetailsApi
import com.pelratra.android.streamingsearch.service.car.iris.details.CarDetailsClient
import com.pelratra.android.streamingsearch.service.car.iris.details.FilterStateFactory
import io.reactivex.rxjava3.core.Observable
import settings.ApplicationSettings

/**
 * Fetches a car result's details from the V8 car detail endpoint, in the prices the user chose
 * to see and under the search's current filters: one success, or an error when the server
 * answers the fetch failed or can't be reached.
 */
class CarDetailsSearchV8Client(
    private val carDetailsApi: CarDetailsApi,
    private val carDetailsMapper: CarDetailsMapping,
    private val applicationSettings: ApplicationSettings,
    private val filterStateFactory: FilterStateFactory,
) : CarDetailsClient {

    override fun fetchCarDetails(
        carSearchState: CarSearchState,
        searchId: String?,
        carSearchResult: CarSearchResult,
        currencyCode: String?
    ): Observable<CarSearchViewState> {
        val filterState = carSearchState.filterData?.let { filterStateFactory.buildFilterState(it) }.orEmpty()
        return carDetailsApi.fetchCarDetails(
            searchId.orEmpty(), carSearchResult.resultId.orEmpty(), currencyCode.orEmpty(),
            applicationSettings.selectedCarsPriceOption, filterState
        ).map { response ->
            val details = carDetailsMapper.mapV8ToCarDetailsResult(response)
            if (response.isSuccessful) {
                CarSearchViewState.createSuccess(carSearchState, carSearchResult, details)
            } else {
                CarSearchViewState.createError(carSearchState, carSearchResult)
            }
        }.onErrorReturn {
            Logger.error("Car details V8", "Error fetching car details", it)
            CarSearchViewState.createError(carSearchState, carSearchResult)
        }.toObservable()
    }
}
