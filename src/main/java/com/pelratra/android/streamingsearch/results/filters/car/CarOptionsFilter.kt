package com.pelratra.android.streamingsearch.results.filters.car

import android.content.res.Resources
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.filters.model.OptionFilter

/**
 * A list filter of the car filters screen over the filter data of [source]: shown while it offers
 * a choice (more than one option), active while it leaves an offered option out.
 */
open class CarOptionsFilter(
    private val source: CarFilterDataSource?,
    private val resources: Resources,
    private val options: (CarFilterData) -> List<OptionFilter>?,
) {
    private val offered: List<OptionFilter>
        get() = source?.filterData?.let(options).orEmpty().filter { it.isActive }

    val isVisible: Boolean
        get() = offered.size > 1

    val isActive: Boolean
        get() = offered.any { !it.isSelected }

    /** How many of the offered options are kept, while the filter is active. */
    val selectedCountText: String?
        get() = if (isActive) resources.getString(R.string.CAR_FILTERS_SELECTED_COUNT, offered.count { it.isSelected }, offered.size) else null
}
