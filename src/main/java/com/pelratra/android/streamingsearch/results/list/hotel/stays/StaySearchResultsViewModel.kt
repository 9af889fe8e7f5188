/*
 * Abstract base ViewModel for the stay search results list. Subclasses supply the row LiveData,
 * tracker, formatter, filter-state flow and protected hooks, and the base wires these together.
 * Filter states are mapped on the Default dispatcher into the toolbar's FilterUiState. The
 * continuation methods and function references pass calls from internal callers to the protected
 * hooks. postSearchResults only works when the subclass backs items with a MutableLiveData.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ItemListAdapter
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadEventValue
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.search.hotels.filters.ui.FilterSelection
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.sort.ui.SortChoice
import com.pelratra.android.search.hotels.sort.ui.inline.InlineSortAction
import com.pelratra.android.search.hotels.sort.ui.inline.StayInlineSortUiState
import filtertoolbar.FilterToolbarEvent
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.ui.tooling.compose.widget.filterchip.FilterChipItem
import com.pelratra.android.search.hotels.StaySearchFormatter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.filters.StayFilterState
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem
import filterui.FilterUiState
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import searchresults.SearchResultItem
import sharing.Shareable

abstract class StaySearchResultsViewModel : ViewModel() {

    /** The list's rows for the current search. */
    abstract val items: LiveData<List<SearchResultItem>>

    /**
     * Used only by trackFirstResultContinuation.
     */
    protected abstract val staySearchPerformanceTracker: StaySearchPerformanceTracker

    /**
     * Supplies each filter chip's label in buildFilterUiState.
     */
    protected abstract val searchFormatter: StaySearchFormatter

    /** The filters of the current search, as the filter toolbar shows them. */
    protected abstract val filterStates: Flow<StayFilterState>

    /** The filter toolbar's chips, one per filter the search offers. */
    val filterUiState: StateFlow<FilterUiState> by lazy {
        // lazy delays reading filterStates until first access, which is after the subclass has
        // initialized its override. Eagerly keeps collecting until viewModelScope is cancelled,
        // and the value stays Empty until the first state is mapped.
        filterStates.filterUiStateFlow().stateIn(viewModelScope, SharingStarted.Eagerly, FilterUiState.Empty)
    }

    protected abstract fun onSortChange(search: HotelSearchData)

    protected abstract fun onFilterChange(filterData: HotelFilterData)

    /**
     * Called by postSearchResults, and its result replaces the whole list in items.
     */
    protected abstract fun mapCurrentSearch(search: HotelSearchData): List<SearchResultItem>

    /**
     * Reached from outside through searchLocationUpdatedFunction.
     */
    protected abstract fun onSearchLocationUpdated(search: HotelSearchData?)

    /**
     * Reached from outside through stopWatchingSearchFunction.
     */
    protected abstract fun stopWatchingSearch(activity: BaseActivity)

    /** Pages to open in a browser tab (such as the ranking disclaimer's). */
    abstract val openUrlCommand: LiveData<String>
    abstract val requestMapViewCommand: LiveData<Unit>
    abstract val filterApplied: LiveData<Unit>
    abstract val generateSnapshot: LiveData<Unit>
    abstract val listItemDecorations: LiveData<List<RecyclerView.ItemDecoration>>
    abstract val isPriceAlertToggled: LiveData<Boolean>

    /** The filter sheet shown, if any. */
    abstract val shownFilterState: StateFlow<FilterSelection>

    /** The sort sheet, when shown. */
    abstract val shownSortState: StateFlow<SortChoice>
    abstract val inlineSortingDefaultState: StateFlow<StayInlineSortUiState>

    abstract fun isHorizontalFiltersEnabled(): Boolean
    abstract fun submitFilterToolbarEvent(event: FilterToolbarEvent)
    abstract fun dispatchInlineSortEvent(action: InlineSortAction)
    abstract fun closeStayFilter()
    abstract fun closeSort()
    abstract fun omnibusDirectionBannerDismiss()
    abstract fun dispatchPriceAlertEvent(action: InlinePriceAlertAction)
    abstract fun onDismissCESSurveyBanner(value: VestigoCESPayloadEventValue)
    abstract fun onCESSurveySubmission(answer: String)
    abstract fun recordCESBannerImpression()
    abstract fun trackSearchExit()
    abstract fun generateImpressions(adapter: ItemListAdapter<*>?, layoutManager: LinearLayoutManager?)
    abstract fun generateSnapshot(adapter: ItemListAdapter<*>?, layoutManager: LinearLayoutManager?)
    abstract fun showMapView(result: HotelResult?)

    /**
     * Searches the current items snapshot off the main thread. It returns null when items has no
     * value yet or no StayItem has this id, and the first match when ids repeat.
     */
    internal suspend fun toggleBadgeItemLookup(stayId: String): SearchResultItem? = withContext(Dispatchers.Default) {
        items.value
            ?.firstOrNull { it is StayItem && it.stayId == stayId }
    }

    internal fun trackFirstResultContinuation(search: HotelSearchData, items: List<Any>) {
        // Runs in viewModelScope, so the tracking call is dropped if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            // Nothing to track without a search id
            val searchId = search.searchId ?: return@launch
            staySearchPerformanceTracker.trackFirstResult(searchId, items)
        }
    }

    internal fun sortChangeContinuation(search: HotelSearchData) {
        onSortChange(search)
    }

    internal fun filterChangeContinuation(state: StayFilterState) {
        // A state with null filterData never reaches onFilterChange.
        state.filterData?.let { onFilterChange(it) }
    }

    /**
     * Member extension, usable only where this ViewModel is the dispatch receiver. It wraps the
     * lambda in an Observer and calls LiveData's own observe, because the member overload wins
     * resolution.
     */
    internal fun <T> LiveData<T>.observe(
        lifecycleOwner: LifecycleOwner, function: (T) -> Unit,
    ) {
        this.observe(lifecycleOwner, Observer(function))
    }

    /**
     * postValue can be called from any thread. If several posts arrive before the main thread
     * runs, only the last list is delivered.
     */
    internal fun postSearchResults(search: HotelSearchData) {
        val list = mapCurrentSearch(search)
        (items as MutableLiveData<List<SearchResultItem>>).postValue(list)
    }

    private suspend fun buildFilterUiState(filterState: StayFilterState): FilterUiState = withContext(Dispatchers.Default) {
        // No visible filters yields Empty even when activeFilterCount is non-zero.
        if (filterState.visibleFilters.isEmpty()) {
            return@withContext FilterUiState.Empty
        }

        // Chips follow ordinal order, not the order of visibleFilters. For example, visible
        // [ordinal 2, ordinal 0] gives chips 0 then 2, and each chip is marked selected when it is
        // in activeFilters.
        val filters = filterState.visibleFilters
            .sortedWith(compareBy { it.ordinal })
            .map {
                FilterChipItem(
                    it,
                    searchFormatter.formatStayFilterName(it),
                    it in filterState.activeFilters,
                )
            }
        // The count comes from the state as given and is not recounted from the selected chips.
        FilterUiState.Content(
            filterState.activeFilterCount,
            filters,
        )
    }

    /**
     * Each emission is suspended while it is mapped on the Default dispatcher.
     */
    private fun Flow<StayFilterState>.filterUiStateFlow() = map { buildFilterUiState(it) }
    private fun Flow<StayFilterState>.activeFilterCountFlow() = map { it.activeFilterCount }

    /**
     * Bound reference to this instance, so calls still dispatch to the subclass override of the
     * protected hook.
     */
    internal val searchLocationUpdatedFunction: (HotelSearchData?) -> Unit = ::onSearchLocationUpdated

    internal val stopWatchingSearchFunction: (BaseActivity) -> Unit = ::stopWatchingSearch

    /**
     * Throws ClassCastException for any item that is not a StayItem.
     */
    internal val priceAlertToggleConsumer = Consumer<SearchResultItem> {
        (it as StayItem).togglePriceAlertCreated()
    }

    /**
     * Wraps a plain path string so it can be passed where a Shareable is expected.
     */
    internal class SharingPathProvider(
        override val sharingPath: String,
    ) : Shareable
}
