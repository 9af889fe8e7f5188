package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOrder

/** Orders a stays search's hotel ids by one of their server rankings. */
class HotelFilterAndSortingEvaluator {

    /** [hotelIds] by their score in [sortMap] for [sortOrder]; ids without a score come last. */
    fun applySorting(hotelIds: List<String>, sortMap: Map<HotelSortOrder, Map<String, Double>>, sortOrder: HotelSortOrder): List<String> {
        val scores = sortMap[sortOrder].orEmpty()
        val byScore = if (sortOrder.isDescending) compareByDescending<String> { scores[it] } else compareBy { scores[it] }
        return hotelIds.filter { it in scores }.sortedWith(byScore) + hotelIds.filter { it !in scores }
    }
}
