package com.pelratra.android.search.hotels.service

import com.pelratra.android.core.util.Logger
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs the app's one stays search: starts it on the server, polls it until the server has
 * answered it whole, and holds the order and filter the user applies to its results. A new search
 * replaces the one before.
 */
class HotelSearchController(
    private val service: HotelSearchService,
    private val scope: CoroutineScope,
) {
    private val mutableState = MutableStateFlow<HotelSearchState?>(null)
    private var searchJob: Job? = null

    /** The current search, null before the first. */
    val state: StateFlow<HotelSearchState?> = mutableState

    fun search(request: StaysSearchRequest) {
        searchJob?.cancel()
        mutableState.value = HotelSearchState(request)
        searchJob = scope.launch {
            try {
                var response = service.poll(HotelPollRequest.start(request))
                while (response.status == STATUS_IN_PROGRESS) {
                    mutableState.update { it?.copy(response = response) }
                    delay(response.pollDelayMillis ?: DEFAULT_POLL_DELAY_MILLIS)
                    response = service.poll(HotelPollRequest(searchId = response.searchId))
                }
                val filter = HotelSearchState.defaultFilter(response.filterData)
                mutableState.update { it?.copy(response = response, activeFilter = filter, isFailed = response.status != STATUS_COMPLETE) }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (failure: Exception) {
                Logger.error(null, "Stays search failed", failure)
                mutableState.update { it?.copy(isFailed = true) }
            }
        }
    }

    fun setSort(sort: HotelSortOption) {
        mutableState.update { it?.copy(sort = sort) }
    }

    fun setFilter(filter: HotelFilterData) {
        mutableState.update { it?.copy(activeFilter = filter) }
    }

    /** Back to the filter the search started with. */
    fun clearFilters() {
        mutableState.update { it?.copy(activeFilter = HotelSearchState.defaultFilter(it.response?.filterData)) }
    }

    private companion object {
        const val STATUS_IN_PROGRESS = "IN_PROGRESS"
        const val STATUS_COMPLETE = "COMPLETE"
        const val DEFAULT_POLL_DELAY_MILLIS = 500L
    }
}
