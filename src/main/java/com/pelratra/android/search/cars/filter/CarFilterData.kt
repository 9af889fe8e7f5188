package com.pelratra.android.search.cars.filter

import com.pelratra.android.search.filters.model.FilterChangeSource
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

/** The filters a car search's results offer, with what the user chose in each. */
interface CarFilterData {
    val carClass: List<OptionFilter>?

    /** Where the last change of these filters came from; null until one is made. */
    var lastChangeSource: FilterChangeSource?

    /** Whether any choice differs from [previous] (a missing previous state counts as changed). */
    fun isStateChangedFrom(previous: CarFilterData?): Boolean

    /** Shows every option again. */
    fun reset()

    /** Takes the choices of [other] for the options both hold; true when any choice changed. */
    fun mergeFrom(other: CarFilterData): Boolean

    /** Keeps the filter history entries ("your filters") that the search's filters still offer. */
    fun adjustYourFilters(history: List<StreamingPollYourFiltersEntry>)
}
