/*
 * Turns each hotel search emission into a StayFilterState and sends user filter edits back through
 * the search controller. Every edit copies the current active filter, changes the copy and passes
 * it to setFilter, after which new search data flows back into the state. Edits do nothing while
 * there is no search data or active filter.
 */
package com.pelratra.android.search.hotels.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.pelratra.android.search.hotels.StaySearchResultsRepository
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import stay.filter.config.FilterConfig
import stay.filter.config.StayFilterConfigManager

class StayFilterRepository(
    externalCoroutineScope: CoroutineScope,
    val configHandler: StayFilterConfigManager,
    private val staySearchResultsRepository: StaySearchResultsRepository,
    private val dispatchers: CoroutineDispatchers,
    private val hotelSearchController: HotelSearchController,
    private val filterDataHandler: StayFilterDataHandler,
    private val stayFilterTracker: StayFilterTracker
) {

    /**
     * Holds StayFilterState() until the first mapped value arrives. Eagerly starts collection at
     * construction, so value stays current for updateFilterConfig even with no observers;
     * distinctUntilChanged drops states whose data-class fields all equal the previous one.
     */
    val filterState =
        staySearchResultsRepository.searchFlow
            .map { hotelSearchData ->
                val filterData = hotelSearchData?.activeFilter

                val filters = filterDataHandler.getActiveFilters(hotelSearchData, filterData)
                val visibleFilters = filterDataHandler.getVisibleFilters(hotelSearchData, filterData)

                val filterConfigurations =
                    if (filterData != null) {
                        val configurations =
                            StayFilterType.entries.mapNotNull {
                                configHandler.get(it, hotelSearchData, filterData)
                            }
                        StayFilterConfigurationsState(configurations)
                    } else {
                        StayFilterConfigurationsState.Empty
                    }
                // activeFilterCount is the size of the active filter set; numberOfResults falls
                // back to 0 when search data is null.
                StayFilterState(
                    filterData,
                    filters.size,
                    hotelSearchData?.visibleResultsCount ?: 0,
                    filters,
                    visibleFilters,
                    filterConfigurations
                )
            }
            .flowOn(dispatchers.io)
            .distinctUntilChanged()
            .stateIn(externalCoroutineScope, SharingStarted.Eagerly, StayFilterState())

    fun buildFilterStateAsLiveData(): LiveData<StayFilterState> {
        return filterState.asLiveData(dispatchers.main.immediate)
    }

    suspend fun resetAllFilters() {
        withContext(dispatchers.default) { hotelSearchController.clearFilters() }
    }

    suspend fun resetFilter(filterType: StayFilterType) {
        withContext(dispatchers.default) {
            updateFilter {
                // Tracking runs inside the change lambda, so a reset is tracked only when an
                // active filter existed to update.
                filterDataHandler.resetFilterOf(filterType, it)
                stayFilterTracker.trackFilterReset(filterType)
            }
        }
    }

    fun updateFilter(filterChange: (HotelFilterData) -> Unit) {
        staySearchResultsRepository.searchData?.activeFilter?.let { data ->
            val newFilterData: HotelFilterData = data.deepCopy()
            filterChange(newFilterData)
            hotelSearchController.setFilter(newFilterData)
        }
    }

    /** Applies [configure] to the current config of type [T] and updates the filter only when the config changed. */
    inline fun <reified T : FilterConfig> updateFilterConfig(
        crossinline configure: (T) -> T
    ) {
        updateFilterWithCheck { filterData ->
            val config = filterState.value.filterConfigurations.getOrNull<T>()
            if (config != null) {
                val newConfig = configure(config)
                configHandler.set(newConfig, filterData)
                newConfig != config
            } else false
        }
    }

    fun updateFilterWithCheck(filterChange: (HotelFilterData) -> Boolean) {
        staySearchResultsRepository.searchData?.activeFilter?.let { data ->
            val newData: HotelFilterData = data.deepCopy()
            // The copy is passed on only when the lambda reports a change, so no-op edits cause no
            // setFilter call.
            if (filterChange(newData)) {
                hotelSearchController.setFilter(newData)
            }
        }
    }
}
