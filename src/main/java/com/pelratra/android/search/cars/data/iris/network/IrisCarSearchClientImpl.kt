/*
 * Starts a car search and exposes it as an RxJava stream of search states. It maps the streaming
 * request using the current state's search ID and filters, then runs the controller's search flow.
 * Each poll response is tracked and then folded into the running state.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.data.iris.IrisCarSearchController
import com.pelratra.android.search.cars.data.iris.IrisPollState
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.rx3.asObservable
import irisrequest.IrisCarSearchRequestMapper
import carsearch.CarSearchState
import com.pelratra.android.streamingsearch.service.car.iris.details.FilterStateFactory
import tracking.IrisCarSearchTracker

class IrisCarSearchClientImpl(
    private val searchController: IrisCarSearchController,
    private val irisCarSearchRequestMapper: IrisCarSearchRequestMapper,
    private val tracker: IrisCarSearchTracker,
    private val filterStateFactory: FilterStateFactory,
) : CarSearchStarter {

    override fun startSearch(request: StreamingCarSearchRequest, currentState: CarSearchState): Observable<CarSearchState> {
        // The mapped request carries the searchId and the filter state of the current state: the server filters.
        val filterState = currentState.filterData?.let(filterStateFactory::buildFilterState)
        val searchRequest = irisCarSearchRequestMapper.map(request, currentState.searchId, filterState = filterState)
        // Scan emits currentState first, then one merged state per poll response, each built on
        // the previous merged state rather than on the original.
        return searchController.search(searchRequest)
                .onEach(tracker::trackSearch)
                .scan(currentState) { state, pollResponse ->
                    state.setIrisPollResponseAndMergeWithPrevious(IrisPollState.SafePollState(pollResponse))
                }
                .asObservable()
    }
}
