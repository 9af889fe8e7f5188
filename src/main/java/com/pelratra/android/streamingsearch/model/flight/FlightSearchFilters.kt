/*
 * Extension functions read the active filter state of a FlightSearchState and turn its airline,
 * time-range, stop and flex selections into strings or string lists. Each returns null when there
 * is no active filter state or the matching filter is absent.
 */
package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.search.filters.model.FilterGroup
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilterType
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState

private const val ONE_STOP = "onestop"
private const val NONSTOP = "nonstop"
private const val ANY = "twoplusstops"
private const val FLEX_OPTION = "flexoptions"

/**
 * Keeps the values of airlines that are not selected, and only while the airline group is active;
 * an inactive group gives an empty list rather than null.
 */
fun FlightSearchState.getAirlines(): List<String>? = activeFilterState?.let { filterState ->
    filterState.airlines?.asSequence()
        ?.filter { FilterGroup(filterState.airlines).isActive }
        ?.filter { !it.isSelected }
        ?.mapNotNull { it.value?.toString() }
        ?.toList()
}

/**
 * Only the first active arrival range is used, and none active gives null; the other three time
 * getters follow the same rule.
 */
fun FlightSearchState.getArrivalLandingTimeMax(): String? = activeFilterState?.arrivals?.asSequence()
    ?.filter { it.isActive }
    ?.map { it.userSelectedMaximum.toString() }
    ?.firstOrNull()

fun FlightSearchState.getArrivalLandingTimeMin(): String? = activeFilterState?.arrivals?.asSequence()
    ?.filter { it.isActive }
    ?.map { it.userSelectedMinimum.toString() }
    ?.firstOrNull()

fun FlightSearchState.getDepartureTimeMinimum(): String? = activeFilterState?.departures?.asSequence()
    ?.filter { it.isActive }
    ?.map { it.userSelectedMinimum.toString() }
    ?.firstOrNull()

fun FlightSearchState.getDepartureTimeMaximum(): String? = activeFilterState?.departures?.asSequence()
    ?.filter { it.isActive }
    ?.map { it.userSelectedMaximum.toString() }
    ?.firstOrNull()

/**
 * The result may be empty, but it is null only when there is no ranged-stops filter.
 */
fun FlightSearchState.getRangedStops(): List<String>? {
    val stops = ArrayList<String>()
    // When no stop option is selected, every stop option applies.
    val allStops = !FilterGroup(activeFilterState?.rangedStops).isActive
    return activeFilterState?.rangedStops?.let { rangedStops ->
        rangedStops
            .filter { (allStops || it.isSelected) && it.value != null }
            .forEach {
                // A value matching none of the three server values adds nothing to the list.
                when (it.value) {
                    FlightStopsFilterType.NONSTOP.serverValue -> stops.add(NONSTOP)
                    FlightStopsFilterType.ONE_STOP.serverValue -> stops.add(ONE_STOP)
                    FlightStopsFilterType.ANY.serverValue -> stops.add(ANY)
                }
            }
        stops
    }
}

/**
 * Gives the fixed flex-option string when the flex filter is active and null otherwise; the
 * filter's own value is not read.
 */
fun FlightSearchState.getFlexOption(): String? {
    return activeFilterState?.flexOption
        ?.takeIf { it.isActive }
        ?.let { FLEX_OPTION }
}
