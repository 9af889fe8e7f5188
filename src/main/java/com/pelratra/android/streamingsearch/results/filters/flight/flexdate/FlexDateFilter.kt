package com.pelratra.android.streamingsearch.results.filters.flight.flexdate

import com.pelratra.android.search.filters.model.RangeFilter

/** The flexible-dates filter: the departure and return day ranges kept. */
class FlexDateFilter(private val depart: RangeFilter?, private val returnRange: RangeFilter?) {

    /** How many of the two ranges narrow the results. */
    fun getActiveCount(): Int = listOfNotNull(depart, returnRange).count { it.isActive }
}
