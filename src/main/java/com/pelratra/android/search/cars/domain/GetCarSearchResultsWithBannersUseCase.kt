/*
 * Adds banners to the paged car results. It collects the paging stream from
 * GetCarSearchPagingDataUseCase and passes each PagingData, together with the repository's current
 * search state, to InsertCarBannersUseCase. The banner insertion runs on the default dispatcher.
 */
package com.pelratra.android.search.cars.domain

import searchresults.SearchResultItem
import androidx.paging.PagingData
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * A use case that gets the appropriate cars search results from the repository and inserts the
 * relevant banners based on search state
 */
class GetCarSearchResultsWithBannersUseCase(
    private val carSearchResultsRepository: CarSearchResultsRepository,
    private val getCarSearchPagingDataUseCase: GetCarSearchPagingDataUseCase,
    private val insertCarBannersUseCase: InsertCarBannersUseCase,
    private val dispatchers: CoroutineDispatchers,
) {

    operator fun invoke(
        request: StreamingCarSearchRequest,
        preFiltering: CarsFilterSelections?
    ): Flow<PagingData<SearchResultItem>> {
        // The state is read fresh for each page emission. The !! throws a NullPointerException if
        // the repository holds no state at that moment. The flowOn here moves only this map, since
        // the upstream use case has already set its own IO dispatcher.
        return getCarSearchPagingDataUseCase(request, preFiltering)
            .map { pagingData ->
                insertCarBannersUseCase(pagingData, carSearchResultsRepository.carSearchState.value!!)
            }.flowOn(dispatchers.default)
    }
}
