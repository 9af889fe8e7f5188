/*
 * Polls a car search service for one page until it reports a complete or error status, saving each
 * poll's results locally and publishing them to the shared search state. pollAndSaveResults drives
 * the loop. It maps the paging request, polls, maps the response, merges it into the state held by
 * carSearchStateManager, and then clears (on refresh), inserts results and stores a remote key.
 * Each later request reuses the initial request with the server's searchId. The wait between polls
 * comes from streamingSearchUtils and drops to zero after the last poll.
 */
package com.pelratra.android.search.cars.data.iris.network

import androidx.paging.LoadType
import app.search.status.CarPagingConfig
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.iris.IrisCarResultMapper
import com.pelratra.android.search.cars.data.iris.IrisPollState
import com.pelratra.android.search.cars.data.iris.SearchStatus
import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import com.pelratra.android.search.cars.data.iris.network.model.PollResponse
import com.pelratra.android.search.cars.db.IrisCarSearchRemoteKeyEntity
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils
import kotlinx.coroutines.delay
import irisrequest.IrisCarSearchRequestMapper
import app.search.result.SearchResult as CombinedSearchResult
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class IrisCarSearchPollerImpl(
    private val remoteDataSource: IrisCarPollService,
    private val irisCarResultMapper: IrisCarResultMapper,
    private val localDataSource: IrisCarLocalDataSource,
    private val streamingSearchUtils: StreamingSearchUtils,
    private val carSearchStateManager: CarSearchStateManager,
    private val irisCarSearchRequestMapper: IrisCarSearchRequestMapper,
) : IrisCarSearchPoller {

    /**
     * Only REFRESH wipes stored results and remote keys; other load types keep existing rows.
     * Because this runs on every poll, a refresh keeps only the latest poll's rows.
     */
    private suspend fun clearLocalData(loadType: LoadType) {
        when (loadType) {
            LoadType.REFRESH -> {
                localDataSource.clearAll()
                localDataSource.clearRemoteKeys()
            }

            else -> {
            }
        }
    }

    /**
     * Once the server returns a non-empty searchId, polls send that id and drop
     * startParameters. Each request is built from the initial one, never from the previous
     * poll's request.
     */
    private fun getPollRequest(
        request: PollRequest,
        searchId: String?,
    ): PollRequest = request.copy(
        searchId = searchId,
        startParameters = if (searchId.isNullOrEmpty()) request.startParameters else null,
    )

    /**
     * While the search is still running this returns the configured delay. Once the search is
     * complete or has failed it returns 0, so the loop exits without waiting.
     */
    private fun getPollingDelay(isSearchCompleteOrError: Boolean): Long =
        streamingSearchUtils.getPollDelayOrDefault().takeUnless { isSearchCompleteOrError } ?: 0L

    /**
     * More pages exist only when totalCount / pageSize, computed in doubles so that a partial last
     * page counts, exceeds page. For example, totalCount 45 and pageSize 20 give 2.25. Page 2 has
     * more pages; page 3 is final. A null total, a null pageSize or a pageSize of zero counts as
     * no more pages.
     */
    private fun hasMorePages(
        response: PollResponse,
        page: Int,
    ): Boolean {
        return !(
            response.totalCount == null ||
                response.pageSize == null ||
                response.pageSize == 0 ||
                response.totalCount.toDouble() / response.pageSize.toDouble() <= page.toDouble()
            )
    }

    private fun isSearchCompleteOrError(pollResponseStatus: SearchStatus?) =
        pollResponseStatus == SearchStatus.COMPLETE || pollResponseStatus == SearchStatus.ERROR

    private fun mapRequest(
        page: Int,
        pageSize: Int,
        carSearchRequest: StreamingCarSearchRequest,
    ): PollRequest = irisCarSearchRequestMapper.mapServerDrivenRequest(
        request = carSearchRequest,
        irisCarPagingConfig = CarPagingConfig(
            isServerDriven = true,
            pageNumber = page,
            pageSize = pageSize,
        ),
    )

    /**
     * Page 1 has no previous key, and the final page has no next key. For example, page 3 that is
     * not final stores prev 2 and next 4.
     */
    private suspend fun saveRemoteKey(page: Int, hasReachedFinalPage: AtomicBoolean) {
        val prevKey = if (page == 1) null else page - 1
        val nextKey = if (!hasReachedFinalPage.get()) page + 1 else null
        localDataSource.saveRemoteKey(IrisCarSearchRemoteKeyEntity(prevPage = prevKey, nextPage = nextKey))
    }

    private suspend fun saveResults(
        combinedSearchResultList: List<CombinedSearchResult>,
        pollResponse: IrisCarPollResponse,
    ) {
        localDataSource.insertAll(combinedSearchResultList, pollResponse)
    }

    /**
     * While there are additional pages, this method will return an IrisCarPagingResult with [hasReachedFinalPage] = false.
     * When there are no more pages, the method will return an IrisCarPagingResult
     * with [hasReachedFinalPage] = true.
     */
    override suspend fun pollAndSaveResults(
        page: Int,
        pageSize: Int,
        loadType: LoadType,
        carSearchRequest: StreamingCarSearchRequest,
    ): IrisCarPagingResult {
        // These atomics serve only as mutable holders shared across loop iterations inside this
        // one call.
        val isSearchCompleteOrError = AtomicBoolean(false)
        val initialRequest = mapRequest(page, pageSize, carSearchRequest)
        val pollRequest = AtomicReference(initialRequest)
        val hasReachedFinalPage = AtomicBoolean(false)

        while (!isSearchCompleteOrError.get()) {
            // The state is read before the network call, and the new poll response is merged into
            // that snapshot.
            val searchState = carSearchStateManager.carSearchStateFlow.value
            val pollResponse = remoteDataSource.poll(pollRequest.get())
            val irisPollResponse = irisCarResultMapper.mapToPollResponse(pollResponse, pollRequest.get())
            val combinedSearchResultList = irisPollResponse.serverDrivenResults
            // This is recomputed on every poll because the reported totals can change while the
            // search is still running.
            hasReachedFinalPage.set(!hasMorePages(pollResponse, page))

            val updatedSearchState =
                searchState.setIrisPollResponseAndMergeWithPrevious(IrisPollState.SafePollState(irisPollResponse))
            carSearchStateManager.updateSearchState(updatedSearchState)

            // A complete or error status ends the loop after this iteration's save. Otherwise the
            // next request carries the searchId from this response.
            if (isSearchCompleteOrError(irisPollResponse.status)) {
                isSearchCompleteOrError.set(true)
            } else {
                pollRequest.set(getPollRequest(initialRequest, irisPollResponse.searchId))
            }

            // Clearing must run before saving; reversing the order would delete the rows this poll
            // has just inserted.
            clearLocalData(loadType)
            saveResults(combinedSearchResultList, irisPollResponse)
            saveRemoteKey(page, hasReachedFinalPage)

            delay(getPollingDelay(isSearchCompleteOrError.get()))
        } // end while

        // The flag reflects only the last poll's counts.
        return IrisCarPagingResult(
            hasReachedFinalPage = hasReachedFinalPage.get(),
        )
    }
}
