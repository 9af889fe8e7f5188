package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.filters.model.FilterChangeSource
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

/**
 * The car filters of a search: the car class options, each shown (selected) or not.
 */
class CarFilterDataImpl(
    override val carClass: List<OptionFilter>?,
) : CarFilterData {

    override var lastChangeSource: FilterChangeSource? = null

    /** The filter history entries that apply to these filters. */
    var yourFilters: List<StreamingPollYourFiltersEntry> = emptyList()
        private set

    /** A copy whose options are new objects, so later changes to this one don't reach it. */
    fun deepCopy(): CarFilterDataImpl = CarFilterDataImpl(
        carClass?.map { OptionFilter(it.value, it.label, it.isSelected, it.price, it.isHidden) },
    ).also {
        it.lastChangeSource = lastChangeSource
        it.yourFilters = yourFilters
    }

    override fun isStateChangedFrom(previous: CarFilterData?): Boolean {
        if (previous == null) return true
        return selections(carClass) != selections(previous.carClass)
    }

    override fun reset() {
        carClass?.forEach { it.isSelected = true }
    }

    override fun mergeFrom(other: CarFilterData): Boolean {
        val chosen = selections(other.carClass)
        var changed = false
        carClass?.forEach { option ->
            val selected = chosen[option.value]
            if (selected != null && selected != option.isSelected) {
                option.isSelected = selected
                changed = true
            }
        }
        return changed
    }

    override fun adjustYourFilters(history: List<StreamingPollYourFiltersEntry>) {
        yourFilters = history
    }

    private fun selections(options: List<OptionFilter>?): Map<String?, Boolean> =
        options.orEmpty().associate { it.value to it.isSelected }
}
