/*
 * Turns the repository's sort state into radio rows, and sends sheet events either to a dismiss
 * command or to the repository. uiState maps each sortState emission through buildSortState.
 * Picking an option only writes to the repository, so the selected row changes when the repository
 * emits again.
 */
package com.pelratra.android.search.hotels.sort.ui

import android.app.Application
import app.hotels.sort.StaySortRepository
import app.hotels.sort.StaySortState
import app.hotels.sort.selectedSortLabel
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.ListItemModel
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.search.hotels.model.HotelSortOption
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * ViewModel for the stay sort sheet.
 */
internal class StaySortViewModel(
    application: Application,
    private val appConfig: AppConfig,
    private val i18NUtils: I18NUtils,
    private val staySortRepository: StaySortRepository,
) : BaseViewModel(application) {

    /**
     * Options whose label comes back null are dropped, so the sheet can show fewer rows than
     * visibleSortTypes. The label also depends on an appConfig feature flag. A row is selected
     * only when its option equals selectedSort.
     */
    private fun buildSortState(state: StaySortState): StaySortUiState {
        return StaySortUiState(
            items = state.visibleSortTypes.mapNotNull { sortOption ->
                sortOption.selectedSortLabel(appConfig.Feature_Stays_AU_Adscore_Disclaimer())?.let {
                    ListItemModel.ListItemGroup.ListItemActionRadio(
                        title = i18NUtils.getString(it),
                        isShowDivider = false,
                        id = sortOption,
                        isEnabled = true,
                        isSelected = sortOption == state.selectedSort,
                    )
                }
            },
        )
    }

    /**
     * StaySortUiState() with no rows is the starting value until the repository emits.
     */
    val uiState: StateFlow<StaySortUiState> = staySortRepository.sortState.map {
        buildSortState(it)
    }.defaultStateIn(StaySortUiState())

    private fun updateSort(sort: HotelSortOption) {
        staySortRepository.setSort(sort)
    }

    fun submitEvent(event: StaySortEvent) {
        when (event) {
            // Dismissal is sent as a one-off command rather than held in uiState.
            StaySortEvent.DismissSheet -> dispatchCommand(StaySortCommand.Dismiss)
            is StaySortEvent.UpdateSort -> updateSort(event.sort)
        }
    }
}
