package com.pelratra.android.search.cars.filter

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.FilterChangeSource
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

/** The filters a car search's results offer, with what the user chose in each. */
interface CarFilterData {
    val carClass: List<OptionFilter>?

    // The filters below are offered only where the search's results carry them; null or empty
    // where they don't.
    val features: List<OptionFilter> get() = emptyList()
    val ecoFriendly: List<OptionFilter>? get() = null
    val policies: List<OptionFilter>? get() = null
    val agency: List<OptionFilter>? get() = null
    val sites: List<OptionFilter>? get() = null
    val pickUpAirport: List<OptionFilter>? get() = null
    val pickUpNonAirport: List<OptionFilter>? get() = null
    val dropOffAirport: List<OptionFilter>? get() = null
    val dropOffNonAirport: List<OptionFilter>? get() = null
    val carSharing: CategoryFilter? get() = null
    val afterHoursFee: CategoryFilter? get() = null
    val oneWayFee: CategoryFilter? get() = null
    val seniorDriverFee: CategoryFilter? get() = null
    val youngDriverFee: CategoryFilter? get() = null
    val bags: RangeFilter? get() = null
    val passengers: RangeFilter? get() = null
    val prices: PriceRangeFilter? get() = null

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
