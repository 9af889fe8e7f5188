package com.pelratra.android.streamingsearch.results.filters.car

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.FilterChangeSource
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter

/** One choice a car filter section or screen offers: its label, whether it is on, and what turning it on or off does. */
class CarFilterChoice(val label: String, val isChecked: Boolean, val onChange: (Boolean) -> Unit) {

    companion object {
        /** Showing the results of [option] or not, in the filters of [host]. */
        fun option(option: OptionFilter, host: CarFilterHost) =
            CarFilterChoice(option.label ?: option.value.orEmpty(), option.isSelected) {
                option.isSelected = it
                host.onUserFilterChange()
            }

        /** Turning the yes-or-no [filter] of [host] on or off; [label] names it when the filter has no label. */
        fun category(filter: CategoryFilter, label: String, host: CarFilterHost) =
            CarFilterChoice(filter.label ?: label, filter.isSelected) {
                filter.isSelected = it
                host.onUserFilterChange()
            }
    }
}

/** A range a car filter section narrows with a slider, and what a change does. */
class CarFilterRange(val label: String, val range: RangeFilter, val onChange: () -> Unit)

/** The user changed a filter of this host: the change is marked as theirs and the results are filtered anew. */
fun CarFilterHost.onUserFilterChange() {
    filterData?.lastChangeSource = FilterChangeSource.USER
    onFilterStateChanged()
}
