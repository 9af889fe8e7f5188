/*
 * Encodes the active car filters as one string of key=value entries separated by ';', each key
 * lowercased and the entries in a fixed order. Range filters give min-max taken from their values
 * list. Option and category filters give comma-separated values or ids, with '-' before any that
 * are active but not selected. Every appender writes into the same StringBuilder, and the final
 * trailing ';' is trimmed at the end.
 */
package com.pelratra.android.streamingsearch.service.car.iris.details

import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.model.car.IrisFilterKey
import java.util.Locale

class IrisFilterStateFactory : FilterStateFactory {

    override fun buildFilterState(filterData: CarFilterData): String {
        val filterStateBuilder = StringBuilder()
        // The four fee filters, with nulls dropped, are encoded together under one fees key.
        val carSharingCategoryFilters = listOfNotNull(
            filterData.afterHoursFee,
            filterData.oneWayFee,
            filterData.seniorDriverFee,
            filterData.youngDriverFee
        )
        // Nullable fields are skipped when null, and the order of these calls fixes the order of
        // the entries in the output.
        filterData.bags?.let { appendRangeFilterStateIfActive(it, filterStateBuilder, IrisFilterKey.BAG_COUNT.irisFilterKey) }
        appendOptionFiltersStateIfActive(filterData.features, filterStateBuilder, IrisFilterKey.FEATURE.irisFilterKey)
        appendCategoryFilterStateIfActive(filterData.carSharing, filterStateBuilder, IrisFilterKey.CAR_SHARING.irisFilterKey)
        appendOptionFiltersStateIfActive(filterData.carClass.orEmpty(), filterStateBuilder, IrisFilterKey.CAR_CLASS.irisFilterKey)
        // Airport and non-airport drop-off options are merged under one key, airport values first,
        // and a null list counts as empty.
        appendOptionFiltersStateIfActive(
            ((filterData.dropOffAirport ?: emptyList()) + (filterData.dropOffNonAirport ?: emptyList())),
            filterStateBuilder,
            IrisFilterKey.IRIS_DROP_OFF_LOCATION.irisFilterKey
        )
        filterData.ecoFriendly?.let { appendOptionFiltersStateIfActive(it, filterStateBuilder, IrisFilterKey.ECO_FRIENDLY.irisFilterKey) }
        appendCategoryFilterListStateIfActive(carSharingCategoryFilters, filterStateBuilder, IrisFilterKey.IRIS_CAR_FEES.irisFilterKey)
        filterData.passengers?.let { appendRangeFilterStateIfActive(it, filterStateBuilder, IrisFilterKey.PASSENGER_COUNT.irisFilterKey) }
        appendOptionFiltersStateIfActive(
            ((filterData.pickUpAirport ?: emptyList()) + (filterData.pickUpNonAirport ?: emptyList())),
            filterStateBuilder,
            IrisFilterKey.IRIS_PICKUP_LOCATION.irisFilterKey
        )
        filterData.policies?.let { appendOptionFiltersStateIfActive(it, filterStateBuilder, IrisFilterKey.POLICIES.irisFilterKey) }
        filterData.prices?.let { appendRangeFilterStateIfActive(it, filterStateBuilder, IrisFilterKey.PRICE.irisFilterKey) }
        filterData.agency?.let { appendOptionFiltersStateIfActive(it, filterStateBuilder, IrisFilterKey.AGENCY.irisFilterKey) }
        filterData.sites?.let { appendOptionFiltersStateIfActive(it, filterStateBuilder, IrisFilterKey.BOOKING_SITE.irisFilterKey) }
        // Each entry ends in ';', so trimming removes only the last one. For example, entries
        // 'a=2-5;' and 'b=x,-y;' give 'a=2-5;b=x,-y', and with no active filters the result is
        // empty.
        return filterStateBuilder.trimEnd(FILTERS_SEPARATOR).toString()
    }

    /**
     * Writes an entry only when the filter is active. The selected positions are indexes into
     * values. A minimum at index 0, equal to the default minimum, or out of range is written as
     * empty, and an out-of-range maximum is also written as empty. For example, values [1,2,3,4]
     * with selection 1..3 and default minimum 0 give 'key=2-4;', while selection 0..3 gives
     * 'key=-4;'.
     */
    private fun appendRangeFilterStateIfActive(rangeFilter: RangeFilter, stringBuilder: StringBuilder, filterName: String) {
        if (rangeFilter.isActive) {
            val minimum = if (rangeFilter.selectedMinimum == 0 || rangeFilter.selectedMinimum == rangeFilter.defaultMinimum) {
                null
            } else {
                rangeFilter.values.getOrNull(rangeFilter.selectedMinimum)
            } ?: ""
            val maximum = rangeFilter.values.getOrNull(rangeFilter.selectedMaximum) ?: ""
            stringBuilder.append("${filterName.lowercase(Locale.ROOT)}=$minimum-${maximum}$FILTERS_SEPARATOR")
        }
    }

    /**
     * Writes every active category in the list by its id, joined by ',', with '-' before the ones
     * that are not selected. If none is active, no key is written. For example, active fees a
     * (selected) and b (unselected) give 'key=a,-b;'.
     */
    private fun appendCategoryFilterListStateIfActive(categoryList: List<CategoryFilter>, stringBuilder: StringBuilder, irisFilterKey: String) {
        val categoryValuesString = StringBuilder()
        categoryList.filter { it.isActive }
            .forEach { categoryFilter ->
                if (!categoryFilter.isSelected) {
                    categoryValuesString.append(FILTER_UNSELECTED)
                }
                categoryValuesString.append("${categoryFilter.id}$FILTER_OPTION_SEPARATOR")
            }
        if (categoryValuesString.isNotEmpty()) {
            stringBuilder.append(
                "${irisFilterKey.lowercase(Locale.ROOT)}=${categoryValuesString.trimEnd(FILTER_OPTION_SEPARATOR)}$FILTERS_SEPARATOR"
            )
        }
    }

    /**
     * A single category writes only its id when active, with no '-' marker, and a null or inactive
     * filter writes nothing.
     */
    private fun appendCategoryFilterStateIfActive(categoryFilter: CategoryFilter?, stringBuilder: StringBuilder, irisFilterKey: String) {
        if (categoryFilter?.isActive == true) {
            stringBuilder.append("${irisFilterKey.lowercase(Locale.ROOT)}=${categoryFilter.id}$FILTERS_SEPARATOR")
        }
    }

    /**
     * Drops options that are inactive or have a null or empty value. The rest are written in list
     * order, with '-' before unselected ones. For example, x (selected) and y (unselected) give
     * 'key=x,-y;', and if no option remains the key is omitted.
     */
    private fun appendOptionFiltersStateIfActive(optionFilters: List<OptionFilter>, stringBuilder: StringBuilder, irisFilterKey: String) {
        val options = optionFilters.filter { it.isActive && !it.value.isNullOrEmpty() }
        val optionValuesString = StringBuilder()
        options.forEach {
            if (!it.isSelected) {
                optionValuesString.append(FILTER_UNSELECTED)
            }
            optionValuesString.append(it.value)
            optionValuesString.append(FILTER_OPTION_SEPARATOR)
        }
        if (optionValuesString.isNotEmpty()) {
            stringBuilder.append(
                "${irisFilterKey.lowercase(Locale.ROOT)}=${optionValuesString.trimEnd(FILTER_OPTION_SEPARATOR)}$FILTERS_SEPARATOR"
            )
        }
    }

    companion object {
        /**
         * These separators and the unselected marker define the encoded format.
         */
        private const val FILTERS_SEPARATOR = ';'
        private const val FILTER_OPTION_SEPARATOR = ','
        private const val FILTER_UNSELECTED = '-'
    }
}
