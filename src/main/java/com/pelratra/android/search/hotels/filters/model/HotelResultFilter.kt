/*
 * Narrows a hotel result list while keeping its element type, and names itself.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.HotelResult

interface HotelResultFilter {
    fun <T : HotelResult> filter(allResults: List<T>?): List<T>
    val name: String
}
