/*
 * Keeps only hotel results whose debug filter info reports a member rate, shown under a fixed
 * label.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.HotelResult

class MemberRatesFilter : HotelResultFilter {

    override fun <T : HotelResult> filter(allResults: List<T>?): List<T> {
        // A null list becomes empty, and kept results stay in input order.
        return allResults.orEmpty().filter { it.debugFilterInfo.isMemberRate() }.toCollection(mutableListOf())
    }

    override val name: String = "Hotels with member rates only"

}
