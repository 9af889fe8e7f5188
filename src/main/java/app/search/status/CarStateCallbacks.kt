package app.search.status

import carsearch.CarSearchState

/**
 * What the car list builder reads from the results screen: its latest search state, and how to
 * clear the filters.
 */
class CarStateCallbacks(
    val latestSearchState: () -> CarSearchState?,
    val clearFiltersCallback: () -> Unit,
)
