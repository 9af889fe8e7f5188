/*
 * Drives a stay filter sheet by holding which filter is open and turning repository filter state
 * into a list state for the screen. The open filter and the repository's filterState are combined
 * into uiState, so a change to either rebuilds the title, active flag, result count and visible
 * rows. User actions come in through submitEvent and become either a DismissDialog command or a
 * coroutine that edits or resets the repository's filter configuration. Edits read the matching
 * configuration from the repository's current state, write a changed copy through configHandler,
 * and tell updateFilterWithCheck whether anything changed. Until submitShownFilterState is called,
 * the open filter is null and the sheet shows the all-filters title with a StubFilter state.
 */
package com.pelratra.android.search.hotels.filters.ui

import android.app.Application
import androidx.lifecycle.viewModelScope
import actions.FragmentActionHandler
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.LaunchedViewModel
import com.pelratra.android.core.ui.tooling.compose.message.UiMessage
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.ListItemModel.ListItemGroup.ListItemEntry
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.R
import com.pelratra.android.search.hotels.StaySearchFormatter
import com.pelratra.android.search.hotels.filters.StayFilterType as StayFilter
import com.pelratra.android.search.hotels.filters.StayFilterConfigurationsState
import com.pelratra.android.search.hotels.filters.StayFilterRepository
import com.pelratra.android.search.hotels.filters.StayFilterState
import com.pelratra.core.coroutines.handleException
import stay.filter.config.AmenitiesStayFilterConfig
import stay.filter.config.BookingSitesFilterConfig
import stay.filter.config.CitiesStayFilterConfig
import stay.filter.config.FreebiesStayFilterConfig
import stay.filter.config.NeighborhoodsStayFilterConfig
import stay.filter.config.StayFilterItems
import stay.filter.config.StayFilterSelection
import stay.filter.config.StyleFilterConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import uiactions.LoginAction

/**
 * Holds no filter data of its own beyond the open filter type; all selections live in the
 * repository and are only read back through filterState.
 */
class StayFilterViewModel(
    application: Application,
    private val i18NUtils: I18NUtils,
    private val filterRepository: StayFilterRepository,
    private val staySearchFormatter: StaySearchFormatter
) : BaseViewModel(application), LaunchedViewModel {

    // The sheet's streams under the names LaunchedFor reads (other BaseViewModels hold LiveData under them).
    override val action: Flow<FragmentActionHandler> = actions
    override val command: Flow<LoginAction> = commands
    /**
     * Exposes uiMessage as a StateFlow that starts at null, so a collector sees no message until
     * one is emitted.
     */
    override val message: StateFlow<UiMessage?> = uiMessage.defaultStateIn(null)

    /**
     * Null stands for the all-filters view: the title comes from the string resource and a reset
     * clears every filter instead of one.
     */
    private val currentFilterType = MutableStateFlow<StayFilter?>(null)

    /**
     * Recomputes on every emission from either source; distinctUntilChanged drops states equal to
     * the previous one, so a repository update that leaves this sheet's rows unchanged does not
     * reach collectors. Before the first combination the value is FilterListState.Empty.
     */
    val uiState: StateFlow<FilterListState> = currentFilterType
        .combine(filterRepository.filterState) { stayFilter, filterState ->
            buildState(stayFilter, filterState)
        }
        .distinctUntilChanged()
        .defaultStateIn(FilterListState.Empty)

    /**
     * Returns at once when the open filter maps to no FilterCategory. Every branch has the same
     * shape and differs only in the config class; when no config of that class is present the
     * lambda returns false without calling set. An unknown id still calls set, but with a copy
     * equal to the original, so the lambda returns false.
     */
    private fun toggleItem(id: String) = viewModelScope.launch(handleException()) {
        // Each update reports whether the configuration actually changed
        when (FilterCategory.findOrNull(currentFilterType.value) ?: return@launch) {
            FilterCategory.CITIES -> filterRepository.updateFilterWithCheck { stayFilterData ->
                filterRepository.filterState.value.filterConfigurations.configurations
                    .filterIsInstance<CitiesStayFilterConfig>().firstOrNull()
                    ?.let {
                        // Example: items {"a" selected=false, "b" selected=true} toggled with "a"
                        // gives {"a" selected=true, "b" selected=true}; the copy differs from it,
                        // so the branch reports true.
                        val newSelectedFilterItem = it.copy(it.toggleItem(id))
                        filterRepository.configHandler.set(newSelectedFilterItem, stayFilterData)
                        newSelectedFilterItem != it
                    } ?: false
            }
            FilterCategory.NEIGHBORHOODS -> filterRepository.updateFilterWithCheck { stayFilterData ->
                filterRepository.filterState.value.filterConfigurations.configurations
                    .filterIsInstance<NeighborhoodsStayFilterConfig>().firstOrNull()
                    ?.let {
                        val newSelectedFilterItem = it.copy(it.toggleItem(id))
                        filterRepository.configHandler.set(newSelectedFilterItem, stayFilterData)
                        newSelectedFilterItem != it
                    } ?: false
            }
            FilterCategory.AMENITIES -> filterRepository.updateFilterWithCheck { stayFilterData ->
                filterRepository.filterState.value.filterConfigurations.configurations
                    .filterIsInstance<AmenitiesStayFilterConfig>().firstOrNull()
                    ?.let {
                        val newSelectedFilterItem = it.copy(it.toggleItem(id))
                        filterRepository.configHandler.set(newSelectedFilterItem, stayFilterData)
                        newSelectedFilterItem != it
                    } ?: false
            }
            FilterCategory.BOOKING_PROVIDERS -> filterRepository.updateFilterWithCheck { stayFilterData ->
                filterRepository.filterState.value.filterConfigurations.configurations
                    .filterIsInstance<BookingSitesFilterConfig>().firstOrNull()
                    ?.let {
                        val newSelectedFilterItem = it.copy(it.toggleItem(id))
                        filterRepository.configHandler.set(newSelectedFilterItem, stayFilterData)
                        newSelectedFilterItem != it
                    } ?: false
            }
            FilterCategory.STYLE -> filterRepository.updateFilterWithCheck { stayFilterData ->
                filterRepository.filterState.value.filterConfigurations.configurations
                    .filterIsInstance<StyleFilterConfig>().firstOrNull()
                    ?.let {
                        val newSelectedFilterItem = it.copy(it.toggleItem(id))
                        filterRepository.configHandler.set(newSelectedFilterItem, stayFilterData)
                        newSelectedFilterItem != it
                    } ?: false
            }
            FilterCategory.FREEBIES -> filterRepository.updateFilterWithCheck { stayFilterData ->
                filterRepository.filterState.value.filterConfigurations.configurations
                    .filterIsInstance<FreebiesStayFilterConfig>().firstOrNull()
                    ?.let {
                        val newSelectedFilterItem = it.copy(it.toggleItem(id))
                        filterRepository.configHandler.set(newSelectedFilterItem, stayFilterData)
                        newSelectedFilterItem != it
                    } ?: false
            }
        }
    }

    /**
     * Leaves the receiver untouched: an id not in items returns the same map, otherwise map plus a
     * pair returns a new map in which only that id's entry is replaced with its isSelected
     * flipped.
     */
    private fun StayFilterItems.toggleItem(id: String): Map<String, StayFilterSelection> {
        val item = this.items[id] ?: return this.items
        return this.items + (id to item.copy(isSelected = item.isSelected.not()))
    }

    /**
     * Builds one row per visible entry, in the map's iteration order, carrying label, enabled
     * state, selection and price text. A missing config gives an empty row list but still an
     * OptionSelection state. Example: three entries with one invisible yield two rows.
     */
    private fun buildOptionFilterState(
        optionFilter: FilterCategory,
        filterState: StayFilterState,
        commonData: CommonState
    ): FilterListState {
        val selectionConfig = getSelectionConfigBy(filterState.filterConfigurations, optionFilter)
        val roomConfigurationStates = (selectionConfig?.items ?: emptyMap()).mapNotNull { entry ->
            if (entry.value.isVisible) {
                ListItemEntry(
                    title = entry.value.label,
                    id = entry.key,
                    isEnabled = entry.value.isEnabled,
                    isChecked = entry.value.isSelected,
                    secondaryText = entry.value.priceText,
                )
            } else {
                null
            }
        }

        return FilterListState.OptionSelection(commonData, roomConfigurationStates)
    }

    /**
     * Runs on every combined emission, so it must stay free of side effects; it only reads the
     * strings, the formatter and the given state.
     */
    private fun buildState(
        stayFilter: StayFilter?,
        filterState: StayFilterState
    ): FilterListState {
        val title = if (stayFilter == null) {
            i18NUtils.getString(R.string.FILTERS_ALL_FILTERS)
        } else {
            staySearchFormatter.formatStayFilterName(stayFilter)
        }
        // With no filter open, this is true when any filter is active. With a filter open, it
        // is true when that filter is among the active ones.
        val isAllFilterSelected =
            if (stayFilter == null) filterState.activeFilters.any() else filterState.activeFilters.contains(
                stayFilter
            )
        // Shared by both result variants, so the header shows the same title, result count and
        // active flag whether or not the filter has option rows.
        val commonData = CommonState(
            title = title,
            numberOfResults = filterState.numberOfResults,
            isActive = isAllFilterSelected,
        )
        val optionFilter = FilterCategory.findOrNull(stayFilter)
        // A filter with no FilterCategory gets a StubFilter carrying only the common header data,
        // with no rows.
        return if (optionFilter != null) {
            buildOptionFilterState(optionFilter, filterState, commonData)
        } else {
            FilterListState.StubFilter(commonData)
        }
    }

    /**
     * Must map each category to the same config class that toggleItem and
     * updateAllFiltersSelection use, or the rows shown would not be the ones being edited. Takes
     * the first config of that class and returns null when there is none.
     */
    private fun getSelectionConfigBy(
        configurationsState: StayFilterConfigurationsState,
        type: FilterCategory
    ): StayFilterItems? = when (type) {
        FilterCategory.CITIES -> {
            configurationsState.configurations.filterIsInstance<CitiesStayFilterConfig>().firstOrNull()
        }
        FilterCategory.NEIGHBORHOODS -> {
            configurationsState.configurations.filterIsInstance<NeighborhoodsStayFilterConfig>().firstOrNull()
        }
        FilterCategory.AMENITIES -> {
            configurationsState.configurations.filterIsInstance<AmenitiesStayFilterConfig>().firstOrNull()
        }
        FilterCategory.BOOKING_PROVIDERS -> {
            configurationsState.configurations.filterIsInstance<BookingSitesFilterConfig>().firstOrNull()
        }
        FilterCategory.STYLE -> {
            configurationsState.configurations.filterIsInstance<StyleFilterConfig>().firstOrNull()
        }
        FilterCategory.FREEBIES -> {
            configurationsState.configurations.filterIsInstance<FreebiesStayFilterConfig>().firstOrNull()
        }
    }

    /**
     * Reads the open filter when the coroutine runs, not when the event arrived, and resets
     * everything when no single filter is open.
     */
    private fun resetFilter() = viewModelScope.launch(handleException()) {
        val filter = currentFilterType.value
        if (filter == null) {
            filterRepository.resetAllFilters()
        } else {
            filterRepository.resetFilter(filter)
        }
    }

    /**
     * Does nothing when the open filter maps to no FilterCategory. Unlike row building, this sets
     * every entry, including invisible and disabled ones. The lambda returns false when every
     * entry already had the requested value, since the copy then equals the original; for example,
     * clearing a filter whose items are all unselected reports no change.
     */
    private fun updateAllFiltersSelection(selectFilters: Boolean) =
        viewModelScope.launch(handleException()) {
            val optionFilter = FilterCategory.findOrNull(currentFilterType.value) ?: return@launch
            // Each update reports whether the configuration actually changed
            when (optionFilter) {
                FilterCategory.CITIES -> filterRepository.updateFilterWithCheck { stayFilterData ->
                    filterRepository.filterState.value.filterConfigurations.configurations
                        .filterIsInstance<CitiesStayFilterConfig>().firstOrNull()
                        ?.let {
                            val newStayFilterConfig = it.copy(it.updateFiltersSelection(selectFilters))
                            filterRepository.configHandler.set(newStayFilterConfig, stayFilterData)
                            newStayFilterConfig != it
                        } ?: false
                }
                FilterCategory.NEIGHBORHOODS -> filterRepository.updateFilterWithCheck { stayFilterData ->
                    filterRepository.filterState.value.filterConfigurations.configurations
                        .filterIsInstance<NeighborhoodsStayFilterConfig>().firstOrNull()
                        ?.let {
                            val newStayFilterConfig = it.copy(it.updateFiltersSelection(selectFilters))
                            filterRepository.configHandler.set(newStayFilterConfig, stayFilterData)
                            newStayFilterConfig != it
                        } ?: false
                }
                FilterCategory.AMENITIES -> filterRepository.updateFilterWithCheck { stayFilterData ->
                    filterRepository.filterState.value.filterConfigurations.configurations
                        .filterIsInstance<AmenitiesStayFilterConfig>().firstOrNull()
                        ?.let {
                            val newStayFilterConfig = it.copy(it.updateFiltersSelection(selectFilters))
                            filterRepository.configHandler.set(newStayFilterConfig, stayFilterData)
                            newStayFilterConfig != it
                        } ?: false
                }
                FilterCategory.BOOKING_PROVIDERS -> filterRepository.updateFilterWithCheck { stayFilterData ->
                    filterRepository.filterState.value.filterConfigurations.configurations
                        .filterIsInstance<BookingSitesFilterConfig>().firstOrNull()
                        ?.let {
                            val newStayFilterConfig = it.copy(it.updateFiltersSelection(selectFilters))
                            filterRepository.configHandler.set(newStayFilterConfig, stayFilterData)
                            newStayFilterConfig != it
                        } ?: false
                }
                FilterCategory.STYLE -> filterRepository.updateFilterWithCheck { stayFilterData ->
                    filterRepository.filterState.value.filterConfigurations.configurations
                        .filterIsInstance<StyleFilterConfig>().firstOrNull()
                        ?.let {
                            val newStayFilterConfig = it.copy(it.updateFiltersSelection(selectFilters))
                            filterRepository.configHandler.set(newStayFilterConfig, stayFilterData)
                            newStayFilterConfig != it
                        } ?: false
                }
                FilterCategory.FREEBIES -> filterRepository.updateFilterWithCheck { stayFilterData ->
                    filterRepository.filterState.value.filterConfigurations.configurations
                        .filterIsInstance<FreebiesStayFilterConfig>().firstOrNull()
                        ?.let {
                            val newStayFilterConfig = it.copy(it.updateFiltersSelection(selectFilters))
                            filterRepository.configHandler.set(newStayFilterConfig, stayFilterData)
                            newStayFilterConfig != it
                        } ?: false
                }
            }
        }

    /**
     * Keeps every key and copies each selection with only isSelected replaced, so the item count
     * never changes.
     */
    private fun StayFilterItems.updateFiltersSelection(isSelected: Boolean) = items.mapValues {
        it.value.copy(isSelected = isSelected)
    }

    /**
     * Dismissing the sheet and showing results both emit the same DismissDialog command and touch
     * no filter state; the other actions start coroutines that run on viewModelScope.
     */
    fun submitEvent(event: FilterAction) {
        when (event) {
            FilterAction.DismissSheetAction -> dispatchCommand(StayFilterDialogEvent.DismissDialog)
            FilterAction.ResetFilterAction -> resetFilter()
            FilterAction.ShowResultsAction -> dispatchCommand(StayFilterDialogEvent.DismissDialog)
            is FilterAction.ToggleItemAction -> toggleItem(event.id)
            is FilterAction.SelectAllAction -> updateAllFiltersSelection(true)
            is FilterAction.ClearAllAction -> updateAllFiltersSelection(false)
        }
    }

    /**
     * NoSelection is logged as an error but still sets the open filter to null, so the sheet falls
     * back to the all-filters view; only FilterSelected sets a specific filter.
     */
    fun submitShownFilterState(filter: FilterSelection) {
        if (filter is FilterSelection.NoSelection) Logger.error(null, "Invalid filter state")
        currentFilterType.value =
            if (filter is FilterSelection.FilterSelected) filter.filterType else null
    }
}
