/*
 * Builds the raw Cars search result stream as paged items, without banners. Each collection first
 * clears the repository's stored results and starts a fresh search state in the state manager,
 * then reads the state that results. It then switches to the repository's paging flow for that
 * state's request. Each paged item becomes either a positioned car result or an inline ad
 * impression. All of this runs on the IO dispatcher.
 */
package com.pelratra.android.search.cars.domain

import android.content.Context
import androidx.paging.PagingData
import androidx.paging.map
import app.search.status.CarResultPosition
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.search.cars.data.iris.mapToCarSearchResult
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.search.cars.data.iris.network.CarSearchStateManager
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.core.coroutines.CoroutineDispatchers
import searchresults.SearchResultItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import inlineads.mapToInlineAdImpression

/**
 * A use case that returns cars search results as a [PagingData] flow.
 */
class GetCarSearchPagingDataUseCase(
    private val carSearchResultsRepository: CarSearchResultsRepository,
    private val carSearchStateManager: CarSearchStateManager,
    private val currencyRepository: CurrencyRepository,
    private val appContext: Context,
    private val dispatchers: CoroutineDispatchers,
) {

    operator fun invoke(
        request: StreamingCarSearchRequest,
        preFilterSelections: CarsFilterSelections?
    ): Flow<PagingData<SearchResultItem>> {
        // The flow builder is cold, so this reset-and-start work reruns for every new collector.
        return flow {
            // Clearing before starting the state keeps pages from an earlier search out of the new
            // stream.
            carSearchResultsRepository.clearResults()
            carSearchStateManager.startSearchState(request, preFilterSelections)
            // The state is read only after startSearchState, so the emitted value carries the new
            // request; this is emitted once per collection.
            emit(carSearchStateManager.carSearchStateFlow.value)
        }
            .flatMapLatest { searchState ->
                carSearchResultsRepository.getCarSearchPagingData(searchState.request)
                    .map { pagingData ->
                        pagingData.map { item ->
                            item.carSearchPollResult?.let {
                                // An item with a poll result becomes a car result that keeps its
                                // position, and the poll result is checked first. Otherwise an
                                // inline ad becomes an impression priced in the currently selected
                                // currency. An item with neither throws IllegalStateException,
                                // which ends the flow with that error.
                                CarResultPosition(
                                    it.mapToCarSearchResult(
                                        carFeatureMap = item.carFeatureMap,
                                        localizedMessageMap = item.localizedMessageMap,
                                        searchId = item.searchId,
                                        priceMode = item.priceMode,
                                        appContext = appContext,
                                    ),
                                    item.position,
                                )
                            } ?: item.carInlineAd?.mapToInlineAdImpression(
                                currencyCode = currencyRepository.selectedCurrencyCode,
                                pageOrigin = PAGE_ORIGIN_PREFIX,
                            ) ?: error("Unknown item type for Cars search results")
                        }
                    }
            }
            .flowOn(dispatchers.io)
    }

    companion object {
        /**
         * This is passed as the pageOrigin of every inline ad impression built here.
         */
        private const val PAGE_ORIGIN_PREFIX = "C..RP..L"
    }
}
