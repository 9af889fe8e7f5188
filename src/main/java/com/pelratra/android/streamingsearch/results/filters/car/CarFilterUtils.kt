/*
 * Counts how many car filters narrow the results, reading the filter data from a
 * CarFilterDataSource. Each filter in the data gives one yes-or-no entry, and the result is how
 * many of those entries are true.
 */
package com.pelratra.android.streamingsearch.results.filters.car

import android.content.res.Resources
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter

/**
 * Counts the car filters the user has changed from their defaults: a list filter with an offered
 * option left out, a yes-or-no filter turned on, a range narrowed.
 */
class CarFilterUtils {

    fun getActiveFiltersCount(
        filterDataSource: CarFilterDataSource,
        res: Resources,
        currencyConverterCurrencyCode: String?,
    ): Int {
        // With no filter data yet, the count is 0.
        val filterData = filterDataSource.filterData ?: return 0
        return activeFilters(filterData).count { it }
    }

    private fun activeFilters(data: CarFilterData): List<Boolean> {
        val lists = listOf(
            data.carClass, data.features, data.ecoFriendly, data.policies, data.agency, data.sites,
            data.pickUpAirport, data.pickUpNonAirport, data.dropOffAirport, data.dropOffNonAirport,
        )
        val categories = listOf(data.carSharing, data.afterHoursFee, data.oneWayFee, data.seniorDriverFee, data.youngDriverFee)
        val ranges = listOf<RangeFilter?>(data.bags, data.passengers, data.prices)
        // A list counts once however many options it leaves out: a carClass list with three
        // offered options, two of them deselected, adds 1. A yes-or-no filter or range whose
        // isActive is true also adds 1, and a missing filter adds nothing.
        return lists.map { isNarrowed(it) } + categories.map { it?.isActive == true } + ranges.map { it?.isActive == true }
    }

    private fun isNarrowed(options: List<OptionFilter>?): Boolean =
        options.orEmpty().any { it.isActive && !it.isSelected }
}
