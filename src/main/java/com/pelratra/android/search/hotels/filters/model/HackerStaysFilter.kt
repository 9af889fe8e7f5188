/*
 * Keeps only hotel results whose debug filter info reports a hacker stay, shown under a fixed
 * label.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.HotelResult

class HackerStaysFilter: HotelResultFilter {

    override fun <T : HotelResult> filter(allResults: List<T>?): List<T> {
        // A null list becomes empty, and kept results stay in input order.
        return allResults.orEmpty().filter { it.debugFilterInfo.isHackerStay() }.toCollection(mutableListOf<T>())
    }

    override val name: String = "Hacker Stays only"

}
