package com.pelratra.android.search.hotels.service

import com.pelratra.android.core.executor.JobExecutor
import com.pelratra.android.core.executor.JobStep
import com.pelratra.android.core.util.Logger
import com.pelratra.android.preferences.ApplicationSettingsRepository
import com.pelratra.android.search.hotels.HotelStreamingSearchLiveData
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.search.hotels.job.iris.v1.FilterChangeExecutor
import com.pelratra.android.search.hotels.job.iris.v1.HotelWatchStateExecutor
import com.pelratra.android.search.hotels.job.iris.v1.InitialSearchDataJob
import com.pelratra.android.search.hotels.job.iris.v1.SearchContext
import com.pelratra.android.search.hotels.job.iris.v1.SortChangeExecutor
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs the app's one stays search: starts it on the server, polls it until the server has
 * answered it whole, and holds the order and filter the user applies to its results, each change
 * run through its search step; once answered, whether a price alert of the account watches it. A
 * new search replaces the one before.
 */
class HotelSearchController(
    private val service: HotelSearchService,
    private val scope: CoroutineScope,
    private val searchContext: SearchContext,
    private val applicationSettingsRepository: ApplicationSettingsRepository,
    liveSearch: HotelStreamingSearchLiveData,
) {
    private val mutableState = MutableStateFlow<HotelSearchState?>(null)
    private var searchJob: Job? = null
    private val executor = JobExecutor<HotelSearchData, SearchContext>(searchContext)

    /** The current search, null before the first. */
    val state: StateFlow<HotelSearchState?> = mutableState

    init {
        scope.launch { state.collect { liveSearch.postValue(it) } }
    }

    @Synchronized
    fun search(request: StaysSearchRequest) {
        searchJob?.cancel()
        mutableState.value = (executor.execute(InitialSearchDataJob(), null) as HotelSearchState).copy(request = request)
        searchJob = scope.launch {
            try {
                var response = service.poll(HotelPollRequest.start(request))
                while (response.status == STATUS_IN_PROGRESS) {
                    mutableState.update { it?.copy(response = response) }
                    delay(response.pollDelayMillis ?: DEFAULT_POLL_DELAY_MILLIS)
                    response = service.poll(HotelPollRequest(searchId = response.searchId))
                }
                val filter = HotelSearchState.defaultFilter(response.filterData)
                synchronized(this@HotelSearchController) {
                    ensureActive()
                    mutableState.update { it?.copy(response = response, activeFilter = filter, isFailed = response.status != STATUS_COMPLETE, status = SearchStatus.SEARCH_FINISHED) }
                }
                val alerts = priceAlerts()
                synchronized(this@HotelSearchController) {
                    ensureActive()
                    run(HotelWatchStateExecutor(alerts))
                }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (failure: Exception) {
                Logger.error(null, "Stays search failed", failure)
                mutableState.update { it?.copy(isFailed = true) }
            }
        }
    }

    fun setSort(sort: HotelSortOption) {
        run(SortChangeExecutor(sort))
    }

    fun setFilter(filter: HotelFilterData) {
        run(FilterChangeExecutor(FilterChangeExecutor.FilterProvider.ReplaceFilterProvider(filter), applicationSettingsRepository))
    }

    /** Back to the filter the search started with. */
    fun clearFilters() {
        run(FilterChangeExecutor(FilterChangeExecutor.FilterProvider.ResetFilterProvider, applicationSettingsRepository))
    }

    /** The stay [resultId] is [saved] to a trip, or no longer: the results rebuilt after a sort or filter show so. */
    fun setSaved(resultId: String, saved: Boolean) {
        mutableState.update { it?.copy(savedResultIds = if (saved) it.savedResultIds + resultId else it.savedResultIds - resultId) }
    }

    /** Runs [request] anew once the step that asks for it has ended. */
    fun searchAgain(request: StaysSearchRequest) {
        scope.launch { search(request) }
    }

    /** The account's price alerts, which the watch state step checks the search against; none signed out or unread. */
    private fun priceAlerts(): List<PriceAlert>? =
        if (!searchContext.loginController.isUserSignedIn) null
        else searchContext.priceAlertsRepository.listPriceAlerts().onErrorComplete().blockingGet()

    /** Runs [step] (and the steps it hands on) on the current search, which becomes the search they leave. */
    private fun run(step: JobStep<HotelSearchData, SearchContext>) {
        mutableState.update { executor.execute(step, it) as HotelSearchState? }
    }

    private companion object {
        const val STATUS_IN_PROGRESS = "IN_PROGRESS"
        const val STATUS_COMPLETE = "COMPLETE"
        const val DEFAULT_POLL_DELAY_MILLIS = 500L
    }
}
