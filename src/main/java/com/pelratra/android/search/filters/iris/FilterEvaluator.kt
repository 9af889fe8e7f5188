package com.pelratra.android.search.filters.iris

/**
 * Evaluates an Iris response's filters against its results, by the results' indexes.
 */
class FilterEvaluator {

    /** Whether the result at [index] passes every filter's current choices. */
    fun isItemShowing(filters: List<FilterItem>, index: Int): Boolean = filters.all { it.isShowing(index) }

    /** Whether the result at [index] passes every filter's default choices. */
    fun isItemShowingByDefault(filters: List<FilterItem>, index: Int): Boolean = filters.all { it.isShowingByDefault(index) }

    fun appliedFiltersCount(filters: List<FilterItem>): Int = filters.count { it.isActive }

    fun resetAll(filters: List<FilterItem>) {
        filters.forEach { it.reset() }
    }
}
