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

    // Each reset shows every option of one filter again, or turns it off, or widens its range.
    fun resetCarClass() = carClass.orEmpty().forEach { it.reset() }
    fun resetFeatures() = features.forEach { it.reset() }
    fun resetEcoFriendly() = ecoFriendly.orEmpty().forEach { it.reset() }
    fun resetPolicies() = policies.orEmpty().forEach { it.reset() }
    fun resetAgency() = agency.orEmpty().forEach { it.reset() }
    fun resetSites() = sites.orEmpty().forEach { it.reset() }
    fun resetLocation() = listOfNotNull(pickUpAirport, pickUpNonAirport, dropOffAirport, dropOffNonAirport).flatten().forEach { it.reset() }
    fun resetCarSharing() { carSharing?.reset() }
    fun resetFees() = listOfNotNull(afterHoursFee, oneWayFee, seniorDriverFee, youngDriverFee).forEach { it.reset() }
    fun resetBags() { bags?.reset() }
    fun resetPassengers() { passengers?.reset() }
    fun resetPrices() { prices?.reset() }

    /**
     * Applies a "your filters" entry's [selections]: turned on ([isSelected]), only the car classes
     * it names are shown; turned off, alone or with all entries at once ([isResetAll]), every car
     * class is shown again. Selections that name no car class change nothing.
     */
    fun apply(selections: CarsFilterSelections?, isSelected: Boolean, isResetAll: Boolean) {
        val shown = selections?.carClassTypes.orEmpty()
        if (shown.isEmpty()) return
        carClass.orEmpty().forEach { it.isSelected = !isSelected || it.value in shown }
    }
}
