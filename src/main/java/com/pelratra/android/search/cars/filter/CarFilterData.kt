package com.pelratra.android.search.cars.filter

import com.pelratra.android.search.filters.model.OptionFilter

/** The filters a car search's results offer, with what the user chose in each. */
interface CarFilterData {
    val carClass: List<OptionFilter>?

    /** Whether any choice differs from [previous] (a missing previous state counts as changed). */
    fun isStateChangedFrom(previous: CarFilterData?): Boolean
}
