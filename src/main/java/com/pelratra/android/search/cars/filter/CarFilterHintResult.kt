package com.pelratra.android.search.cars.filter

import com.pelratra.android.search.cars.data.model.CarSearchResult

/** What a car search's filter hint shows: how many results the filters hide, and the cheapest of them. */
interface CarFilterHintResult {
    /** How many unfiltered results are cheaper than the cheapest filtered one; null when unknown. */
    val cheaperResultsCount: Int?
    val cheapestResult: CarSearchResult?
}

class CarFilterHintResultImpl(
    override val cheaperResultsCount: Int?,
    override val cheapestResult: CarSearchResult?,
) : CarFilterHintResult
