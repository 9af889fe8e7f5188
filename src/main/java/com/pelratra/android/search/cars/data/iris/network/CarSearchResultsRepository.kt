/*
 * Defines the car search results contract: a paged results flow built from a search request, an
 * observable search state, a price prediction lookup by search id, and calls that clear results,
 * state or filters.
 */
package com.pelratra.android.search.cars.data.iris.network

import androidx.paging.PagingData
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import searchresults.CarSearchResult
import carsearch.CarSearchState

interface CarSearchResultsRepository {

    val carSearchState: StateFlow<CarSearchState?>

    fun getCarSearchPagingData(request: StreamingCarSearchRequest): Flow<PagingData<CarSearchResult>>

    suspend fun getPricePrediction(searchId: String?): CarPricePrediction?

    suspend fun clearResults()
    fun clearCarSearchState()
    /**
     * In CarSearchResultsRepositoryImpl a null argument clears the state instead of updating it.
     */
    fun updateCarSearchState(carSearchState: CarSearchState?)
    fun clearFilters()

    fun setPricePrediction(pricePrediction: CarPricePrediction?)

}
