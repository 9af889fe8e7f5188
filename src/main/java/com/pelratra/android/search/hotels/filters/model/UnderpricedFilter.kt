/*
 * Keeps only hotel results whose debug filter info reports them as underpriced, shown under a
 * fixed label.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.HotelResult

class UnderpricedFilter : HotelResultFilter {

    override fun <T : HotelResult> filter(allResults: List<T>?): List<T> {
        // A null list becomes empty, and kept results stay in input order.
        return allResults.orEmpty().filter { it.debugFilterInfo.isUnderPriced() }.toCollection(mutableListOf())
    }

    override val name: String = "Underpriced Hotels only"

}
