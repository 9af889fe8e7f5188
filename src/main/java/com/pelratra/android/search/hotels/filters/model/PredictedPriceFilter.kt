/*
 * Keeps only hotel results that carry a price prediction verdict other than NEUTRAL.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.HotelResult

class PredictedPriceFilter : HotelResultFilter {

    override fun <T : HotelResult> filter(allResults: List<T>?): List<T> {
        // The elvis binds tighter than !=, so a missing prediction or verdict counts as NEUTRAL
        // and is dropped.
        return allResults.orEmpty().filter { it.predictionData?.verdict ?: "NEUTRAL" != "NEUTRAL" }.toCollection(mutableListOf<T>())
    }

    override val name: String = "Hotel price predicted only"
}
