/*
 * Fetches the details of one car result through the Iris search controller and maps each poll
 * response into a view state. fetchCarDetails builds a details poll request from the search state,
 * adding an encoded filter state when one exists. It runs that request through the controller's
 * flow and passes every emission through getCarDetailsState. An error anywhere in the flow ends it
 * with one error state, and the flow is exposed as an RxJava Observable.
 */
package com.pelratra.android.streamingsearch.service.car.iris.details

import carsearch.CarSearchState
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.iris.IrisCarSearchController
import com.pelratra.android.search.cars.data.iris.SearchStatus
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.streamingsearch.service.car.CarDetailsMapping
import com.pelratra.android.streamingsearch.service.car.CarSearchViewState
import io.reactivex.rxjava3.core.Observable
import irisrequest.IrisCarSearchRequestMapper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable

class IrisCarDetailsClient(
    private val searchController: IrisCarSearchController,
    private val irisCarSearchRequestMapper: IrisCarSearchRequestMapper,
    private val carDetailsResultMapper: CarDetailsMapping,
    private val irisFilterStateFactory: FilterStateFactory,

) : CarDetailsClient {

    /**
     * Chooses a state for each poll response. While the search is not complete and has no results,
     * it returns loading. When the search is complete with no results, it logs both ids and
     * returns an error. Otherwise it returns success. For example, a COMPLETE response with zero
     * results yields an error, while a still-running response with one result already yields
     * success.
     */
    fun getCarDetailsState(
        irisCarPollResponse: IrisCarPollResponse,
        carSearchResult: CarSearchResult,
        currencyCode: String?,
        streamingCarSearchState: CarSearchState,
        searchId: String?
    ): CarSearchViewState = if (irisCarPollResponse.status === SearchStatus.COMPLETE || irisCarPollResponse.results.isNotEmpty()) {
            if (irisCarPollResponse.results.isEmpty()) {
                Logger.errorWithExtras("Car details Iris", "Result not found") {
                    addExtra(
                        "resultId",
                        carSearchResult.resultId
                    )
                    addExtra("searchId", searchId)
                }
                CarSearchViewState.createError(streamingCarSearchState, carSearchResult)
            } else {
                // Details are mapped for the chosen result's id, and the last argument is true
                // when the result has a private rate, either locked or unlocked.
                CarSearchViewState.createSuccess(
                    streamingCarSearchState, carSearchResult, carDetailsResultMapper.mapIrisToCarDetailsResult(
                        carSearchResult.resultId,
                        currencyCode,
                        irisCarPollResponse,
                        (carSearchResult.isPrivateRateLocked || carSearchResult.isPrivateRateUnLocked)
                    )
                )
            }
    } else {
        // Still polling without any result yet
        CarSearchViewState.createLoading(streamingCarSearchState, carSearchResult)
    }


    override fun fetchCarDetails(
        carSearchState: CarSearchState,
        searchId: String?,
        carSearchResult: CarSearchResult,
        currencyCode: String?
    ): Observable<CarSearchViewState> {

        // A null filterData sends no filter state; otherwise the factory's string is sent, and it
        // can be empty when no filter is active.
        val searchFilter = carSearchState.filterData?.let { irisFilterStateFactory.buildFilterState(it) }

        // The request is flagged as a details request and scoped to the chosen result id.
        return irisCarSearchRequestMapper.map(
            carSearchState.request, searchId, carSearchResult.resultId, isDetailsRequest = true, searchFilter
        ).let { pollRequest ->
            searchController.search(pollRequest)
        }.map {
            getCarDetailsState(it, carSearchResult, currencyCode, carSearchState, searchId)
        }.catch {
            // This catch sits after the map, so failures from both the controller and the mapping
            // become one error state, after which the flow completes.
            Logger.error("Car details Iris", "Error fetching car details", it)
            emit(CarSearchViewState.createError(carSearchState, carSearchResult))
        }.asObservable()
    }
}
