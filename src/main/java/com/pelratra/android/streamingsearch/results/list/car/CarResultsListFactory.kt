/*
 * Builds the car results list away from the caller's thread. It switches to the default
 * dispatcher, passes a new empty list to the builder to fill from the state and view model, and
 * then returns that list.
 */
package com.pelratra.android.streamingsearch.results.list.car

import carsearch.CarSearchState
import searchresults.SearchResultItem
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.withContext

class CarResultsListFactory(
    private val carDataObjectMapper: CarSearchResultsBuilder,
    private val dispatchers: CoroutineDispatchers,
) {

    suspend fun create(state: CarSearchState, viewModel: CarSearchResultViewModel): List<SearchResultItem> {
        return withContext(dispatchers.default) {
            val arrayList = ArrayList<SearchResultItem>()

            // The builder fills the list in place, so whatever it appends, in that order, is the
            // result.
            carDataObjectMapper.initializeDataObjects(arrayList, state, viewModel)

            arrayList
        }
    }
}
