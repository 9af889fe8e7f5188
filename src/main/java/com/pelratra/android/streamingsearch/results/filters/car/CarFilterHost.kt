package com.pelratra.android.streamingsearch.results.filters.car

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

/**
 * The screen that holds a car search's filters (the car results screen): told when the filters
 * change so that it shows the search filtered anew.
 */
interface CarFilterHost : CarFilterDataSource {
    /** The currency the search's prices are shown in. */
    val currencyCode: String?

    /** The filters the user applied in earlier searches that this search offers. */
    val yourFilters: List<StreamingPollYourFiltersEntry>

    fun onFilterStateChanged()

    /** Titles the screen while the filters are shown. */
    fun setFilterTitle(@StringRes title: Int)

    /** Shows one filter's own screen over the filters. */
    fun openFragment(fragment: DialogFragment)
}
