package carsort

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import carsearch.CarSearchState
import carsearch.CarSort
import com.pelratra.android.core.viewmodel.CommandLiveData
import tracking.TrackingManager

/**
 * The car results' sort bar for [searchState]: the sort shown as chosen, and the user's choice of
 * another, which the bar hands to the results screen through [onSortChanged].
 */
class CarSortSelectionViewModel(
    searchState: CarSearchState?,
    private val trackingManager: TrackingManager,
) {
    private val _selectedSort = MutableLiveData(searchState?.sortOrDefault ?: CarSort.RECOMMENDED)
    val selectedSort: LiveData<CarSort> = _selectedSort

    val onSortChanged = CommandLiveData<CarSort>()

    fun selectSort(sort: CarSort) {
        if (_selectedSort.value == sort) return
        _selectedSort.value = sort
        onSortChanged.value = sort
    }

    fun trackSortChanged(searchId: String?, sort: CarSort) {
        trackingManager.trackGAEvent("car-results", "sort-${sort.name.lowercase()}", searchId)
    }
}
