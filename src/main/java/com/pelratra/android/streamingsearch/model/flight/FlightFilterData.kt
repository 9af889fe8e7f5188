package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.FilterChangeSource

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.filters.model.FilterGroup
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.filters.model.StreamingFilterData
import java.time.LocalDateTime

/**
 * The filters of a flight search's results: one option per airline (deselected: its flights are
 * left out), one per number of stops, and per leg the span of departure and of arrival times (in
 * minutes of the day), plus the flexible-dates option when the search has one. An option group with
 * none or all of its options selected leaves every result in.
 */
class FlightFilterData(
    val airlines: List<OptionFilter>,
    val rangedStops: List<OptionFilter> = emptyList(),
    val departures: List<RangeFilter> = emptyList(),
    val arrivals: List<RangeFilter> = emptyList(),
    val flexOption: RangeFilter? = null,
) : StreamingFilterData() {

    fun isVisible(result: FlightSearchResult): Boolean {
        val legs = result.legs.orEmpty()
        val deselected = airlines.filter { !it.isSelected }.mapNotNull { it.value }.toSet()
        return (!FilterGroup(airlines).isActive || legs.none { it.airlineCode in deselected }) &&
            (!FilterGroup(rangedStops).isActive || rangedStops.any { it.isSelected && it.value == STOPS_OF_ONE_FLIGHT_LEGS }) &&
            legs.withIndex().all { (i, leg) ->
                departures.getOrNull(i)?.contains(minuteOfDay(leg.departure)) != false &&
                    arrivals.getOrNull(i)?.contains(minuteOfDay(leg.arrival)) != false
            }
    }

    /** Whether the user or a reapplied selection last changed the filters. */
    var lastChangeSource: FilterChangeSource? = null

    /** The filters the flight results don't offer (the search's answers carry no such options). */
    val layover: List<RangeFilter> get() = emptyList()
    val legLength: List<RangeFilter> get() = emptyList()
    val prices: RangeFilter? get() = null
    val flexPrices: RangeFilter? get() = flexOption
    val flexDepart: RangeFilter? get() = flexOption
    val flexReturn: RangeFilter? get() = null
    val codeShare: CategoryFilter? get() = null
    val badItin: CategoryFilter? get() = null
    val hackFares: CategoryFilter? get() = null
    val redEye: CategoryFilter? get() = null
    val wifi: CategoryFilter? get() = null

    fun resetAirlines() = airlines.forEach { it.isSelected = true }

    fun resetAllRangedStops() = rangedStops.forEach { it.isSelected = true }

    fun resetTimes() = (departures + arrivals).forEach { it.reset() }

    fun resetFlexDates() {
        flexOption?.reset()
    }

    /** The filters below have no options in the flight results; resetting them leaves everything as it is. */
    fun resetAirports() = Unit
    fun resetSites() = Unit
    fun resetCabins() = Unit
    fun resetDuration() = Unit
    fun resetEquipment() = Unit
    fun resetPrices() = Unit
    fun resetQuality() = Unit
    fun resetTransportTypes() = Unit

    /** Selects every option and range again. */
    fun reset() {
        (airlines + rangedStops).forEach { it.isSelected = true }
        (departures + arrivals + listOfNotNull(flexOption)).forEach { it.reset() }
    }

    fun deepCopy() = FlightFilterData(
        airlines.map { it.copy() }, rangedStops.map { it.copy() }, departures.map { it.copy() }, arrivals.map { it.copy() }, flexOption?.copy(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(airlines)
        dest.writeTypedList(rangedStops)
        dest.writeTypedList(departures)
        dest.writeTypedList(arrivals)
        dest.writeParcelable(flexOption, flags)
    }

    companion object {
        /** Each leg of a result is one flight, so results are nonstop (the stops option's value). */
        const val STOPS_OF_ONE_FLIGHT_LEGS = "0"

        fun minuteOfDay(localTime: String): Int = LocalDateTime.parse(localTime).let { it.hour * 60 + it.minute }

        private fun OptionFilter.copy() = OptionFilter(value, label, isSelected, price)

        private fun RangeFilter.copy() = RangeFilter(minimum, maximum, userSelectedMinimum, userSelectedMaximum)

        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightFilterData> {
            override fun createFromParcel(parcel: Parcel) = FlightFilterData(
                parcel.createTypedArrayList(OptionFilter.CREATOR)!!,
                parcel.createTypedArrayList(OptionFilter.CREATOR)!!,
                parcel.createTypedArrayList(RangeFilter.CREATOR)!!,
                parcel.createTypedArrayList(RangeFilter.CREATOR)!!,
                parcel.readParcelable(RangeFilter::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<FlightFilterData>(size)
        }
    }
}
