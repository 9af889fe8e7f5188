/*
 * Implements the repository mostly by delegation. Paged results come from a Pager whose remote
 * mediator is built for the given request and fills the local data source that the pager reads,
 * and each entry is then mapped to the domain CarSearchResult. Search state, stored price
 * prediction and filter clearing all forward to the shared CarSearchStateManager. Price prediction
 * lookups go to the remote data source, and clearing results empties the local data source.
 */
package com.pelratra.android.search.cars.data.iris.network

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.cars.db.CarSearchResultAdCrossRefEntity
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import searchresults.CarSearchResult
import searchresults.toDomain
import carsearch.CarSearchState

class CarSearchResultsRepositoryImpl(
    private val localDataSource: IrisCarLocalDataSource,
    private val carSearchStateManager: CarSearchStateManager,
    private val irisCarResultRemoteMediatorFactory: IrisCarResultRemoteMediatorFactory,
    private val appConfig: AppConfig,
    private val remoteDataSource: CarPricePredictionDataSource
) : CarSearchResultsRepository {

    companion object {
        const val DEFAULT_PAGE_SIZE = 60
    }

    override val carSearchState: StateFlow<CarSearchState?>
        get() = carSearchStateManager.carSearchStateFlow

    @OptIn(ExperimentalPagingApi::class)
    override fun getCarSearchPagingData(request: StreamingCarSearchRequest): Flow<PagingData<CarSearchResult>> {
        // The page size comes from the app config when it returns a value; a null there falls back
        // to DEFAULT_PAGE_SIZE, 60.
        val dynamicPageSize = appConfig.Feature_Iris_Cars_Page_Size()?.toInt() ?: DEFAULT_PAGE_SIZE
        return Pager(
            config = PagingConfig(pageSize = dynamicPageSize),
            remoteMediator = irisCarResultRemoteMediatorFactory.create(request),
            pagingSourceFactory = { localDataSource.getResults() }
        ).flow.map { it.map(CarSearchResultAdCrossRefEntity::toDomain) }
    }

    /**
     * A null searchId skips the remote call and returns null.
     */
    override suspend fun getPricePrediction(searchId: String?): CarPricePrediction? =
        searchId?.let { remoteDataSource.getPricePrediction(it) }

    override fun setPricePrediction(pricePrediction: CarPricePrediction?) {
        carSearchStateManager.setPricePrediction(pricePrediction)
    }

    override suspend fun clearResults() {
        localDataSource.clearAll()
    }

    override fun clearCarSearchState() {
        carSearchStateManager.clearSearchState()
    }

    /**
     * The manager's update takes only a non-null state, so null is routed to clearing instead.
     */
    override fun updateCarSearchState(carSearchState: CarSearchState?) {
        if (carSearchState != null) {
            carSearchStateManager.updateSearchState(carSearchState)
        } else {
            clearCarSearchState()
        }
    }

    override fun clearFilters() {
        carSearchStateManager.clearFilters()
    }
}
