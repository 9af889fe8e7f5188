package com.pelratra.android.streamingsearch.filterreapply

import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.filters.model.FilterChangeSource


/**
 * Applies filter selections to a search's filters: the ones a search starts with, and the ones
 * stored for the searched places by an earlier search (once per search, on its first good poll).
 */
class ReapplyFiltersController(private val storeToReapplyFiltersRepository: FilterSelectionsStorage) {

    private var reappliedRequest: StreamingCarSearchRequest? = null

    /** Shows only the selected car classes; selections without any leave the filters as they are. */
    fun applyFilterSelections(selections: CarsFilterSelections, filterData: CarFilterData, isReapplied: Boolean) {
        if (selections.carClassTypes.isEmpty()) return
        filterData.carClass?.forEach { it.isSelected = it.value in selections.carClassTypes }
        if (isReapplied) filterData.lastChangeSource = FilterChangeSource.FILTER_HISTORY
    }

    fun applyStoredFilterSelectionsIfPossible(request: StreamingCarSearchRequest, isSuccess: Boolean, filterData: CarFilterData?) {
        if (!isSuccess || filterData == null || reappliedRequest === request) return
        reappliedRequest = request
        storeToReapplyFiltersRepository.getCarsFilterSelections(request.pickupLocation, request.dropoffLocation)
            ?.let { applyFilterSelections(it, filterData, true) }
    }

    /**
     * Tells the user, next to the filters button [anchor], that the filters of their last search
     * of these places were applied again (when they were).
     */
    fun showReappliedFiltersPopupIfNeeded(activity: android.app.Activity, anchor: android.view.View?, filterData: CarFilterData?) {
        if (anchor == null || filterData?.lastChangeSource != FilterChangeSource.FILTER_HISTORY) return
        android.widget.Toast.makeText(activity, com.pelratra.android.R.string.CAR_FILTERS_REAPPLIED, android.widget.Toast.LENGTH_LONG).show()
    }
}
