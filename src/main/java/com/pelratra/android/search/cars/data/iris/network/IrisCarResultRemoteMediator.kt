/*
 * Connects Android Paging to the poller, so that each load asks it to fetch and store one page
 * while Paging reads the stored rows. Refresh always starts at the first page. Prepend is never
 * loaded, and append resumes from the page number in the last saved remote key.
 */
package com.pelratra.android.search.cars.data.iris.network

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.pelratra.android.core.util.Logger
import com.pelratra.android.search.cars.db.CarSearchResultAdCrossRefEntity
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.core.coroutines.suspendRunCatching

/**
 * Implements [RemoteMediator].
 *
 * Enables the Cars Results Feed to be loaded using Android Paging. Request(s) (polls) to the IRIS (network)
 * backend are made page by page until the final page has been reached.
 */
@OptIn(ExperimentalPagingApi::class)
class IrisCarResultRemoteMediator(
    private val localDataSource: IrisCarLocalDataSource,
    private val carSearchRequest: StreamingCarSearchRequest,
    private val irisCarSearchPoller: IrisCarSearchPoller,
) : RemoteMediator<Int, CarSearchResultAdCrossRefEntity>() {

    override suspend fun load(loadType: LoadType, state: PagingState<Int, CarSearchResultAdCrossRefEntity>): MediatorResult {

        val page = when (loadType) {
            LoadType.REFRESH -> STARTING_PAGE_INDEX
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> {
                // A key with nextPage 3 makes this load request page 3. No key or a null nextPage
                // ends appending without a poll.
                localDataSource.getLastRemoteKey()?.nextPage ?: return MediatorResult.Success(endOfPaginationReached = true)
            }
        }

        // On success the poller's final-page flag becomes the end-of-pagination signal. On failure
        // the error is logged with the page number and returned as an error result so Paging can
        // retry.
        return suspendRunCatching {
            irisCarSearchPoller.pollAndSaveResults(page, state.config.pageSize, loadType, carSearchRequest,)
        }.fold(
                onSuccess = { carPagingResult -> MediatorResult.Success(carPagingResult.hasReachedFinalPage) },
                onFailure = { throwable ->
                    Logger.error(message = "Error loading Cars search page: $page", throwable = throwable)
                    MediatorResult.Error(throwable)
                }
        )
    }

    companion object {
        const val STARTING_PAGE_INDEX: Int = 1
    }
}
