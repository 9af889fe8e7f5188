package com.pelratra.android.streamingsearch.results.filters.car

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter

/**
 * Shows one exposed filter of the car filters screen in its section, over the filter data of the
 * screen's host (the activity), and keeps the choices the section showed when the screen opened
 * ([updateInitialFilterValues]) so that the screen can tell whether the user changed them.
 */
abstract class CarExposedFilterDelegate(
    private val activity: FragmentActivity,
    private val layout: CarFilterSectionLayout,
    private val stateKey: String,
    @StringRes private val titleRes: Int,
    private val onReset: () -> Unit,
) {
    private var initialValues: String? = null

    private val host: CarFilterHost
        get() = activity as CarFilterHost

    protected open fun choices(data: CarFilterData): List<CarFilterChoice> = emptyList()

    protected open fun ranges(data: CarFilterData): List<CarFilterRange> = emptyList()

    protected fun options(options: List<OptionFilter>?): List<CarFilterChoice> =
        options.orEmpty().filter { it.isActive }.map { CarFilterChoice.option(it, host) }

    protected fun category(filter: CategoryFilter?, @StringRes label: Int): List<CarFilterChoice> =
        listOfNotNull(filter?.let { CarFilterChoice.category(it, activity.getString(label), host) })

    protected fun range(range: RangeFilter?, @StringRes label: Int): CarFilterRange? =
        range?.let { CarFilterRange(activity.getString(label), it) { host.onUserFilterChange() } }

    fun onCreate(savedState: Bundle?) {
        savedState?.getString(stateKey)?.let { initialValues = it }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(stateKey, initialValues)
    }

    fun updateInitialFilterValues() {
        initialValues = host.filterData?.let(::values)
    }

    /** Whether the choices differ from those of [updateInitialFilterValues]. */
    fun didFilterChange(): Boolean = host.filterData?.let(::values) != initialValues

    fun updateUi() {
        val data = host.filterData ?: return
        layout.bind(activity.getString(titleRes), choices(data), ranges(data), onReset)
    }

    private fun values(data: CarFilterData): String =
        (choices(data).map { "${it.label}=${it.isChecked}" } +
            ranges(data).map { "${it.label}=${it.range.userSelectedMinimum}-${it.range.userSelectedMaximum}" }).joinToString()
}
