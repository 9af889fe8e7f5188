package com.pelratra.android.streamingsearch.results.list.hotel.stays

import Qf.g_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.ui.tooling.compose.widget.filterchip.FilterChipItem
import com.pelratra.android.search.common.model.SearchResultItem
import com.pelratra.android.search.hotels.filters.StayFilterState
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem
import filterui.FilterUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sharing.Shareable

abstract class StaySearchResultsViewModel : ViewModel() {

    /**
     * Runs the scan on Dispatchers.Default; null when items has no value yet or no StayItem has
     * this stayId.
     */
    internal suspend fun toggleBadgeItemLookup(stayId: String): SearchResultItem? = withContext(Dispatchers.Default) {
        items.value
            ?.firstOrNull { it is StayItem && it.stayId == stayId }
    }

    internal fun trackFirstResultContinuation(search: HotelSearchData, items: List<Any>) {
        // The launch is tied to viewModelScope, so it is cancelled once the ViewModel is cleared.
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
        // With no filterData, onFilterChange is not called.
        state.filterData?.let { onFilterChange(it) }
    }

    internal fun <T> LiveData<T>.observe(
        lifecycleOwner: LifecycleOwner, function: (T) -> Unit,
    ) {
        this.observe(lifecycleOwner, Observer(function))
    }

    internal fun postSearchResults(search: HotelSearchData) {
        val list = mapCurrentSearch(search)
        (items as MutableLiveData<List<SearchResultItem>>).postValue(list)
    }

    private suspend fun buildFilterUiState(filterState: StayFilterState): FilterUiState = withContext(Dispatchers.Default) {
        // No visible filters gives Empty, not Content with zero chips.
        if (filterState.visibleFilters.isEmpty()) {
            return@withContext FilterUiState.Empty
        }

        val filters = filterState.visibleFilters
            .sortedWith(compareBy { it.ordinal })
            .map {
                FilterChipItem(
                    it,
                    searchFormatter.formatStayFilterName(it),
                    it in filterState.activeFilters,
                )
            }
        FilterUiState.Content(
            filterState.activeFilterCount,
            filters,
        )
    }

    private fun Flow<StayFilterState>.filterUiStateFlow() = map { buildFilterUiState(it) }
    private fun Flow<StayFilterState>.activeFilterCountFlow() = map { it.activeFilterCount }

    internal val searchLocationUpdatedFunction: (HotelSearchData?) -> Unit = ::onSearchLocationUpdated

    internal val stopWatchingSearchFunction: (BaseActivity) -> Unit = ::stopWatchingSearch

    /**
     * Only StayItem entries may be passed; any other item fails the cast.
     */
    internal val priceAlertToggleConsumer = g_2<SearchResultItem> {
        (it as StayItem).togglePriceAlertCreated()
    }

    internal class SharingPathProvider(
        private val sharingPath: String,
    ) : Shareable {
        override fun getSharingPath() = sharingPath
    }
}
