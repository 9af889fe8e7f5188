/*
 * Lists the selectable debug filters for hotel results, each wrapping either a generic result
 * filter or a hotel filter. Callers look an entry up by its stored constant name, then call
 * filter() and getLabel(). Every entry here supplies only hotelFilter.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.filters.model.ResultFilter
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSearchResult

enum class HotelDebugFilters(private val filter: ResultFilter<HotelSearchResult>? = null, private val hotelFilter: HotelResultFilter? = null) {
    PRIVATE_DEALS(hotelFilter = PrivateDealsFilter()),
    MOBILE_RATES(hotelFilter = MobileRatesFilter()),
    HACKER_STAYS(hotelFilter = HackerStaysFilter()),
    UNDERPRICED_HOTELS(hotelFilter = UnderpricedFilter()),
    HOTEL_PRICE_PREDICTIONS(hotelFilter = PredictedPriceFilter()),
    MEMBER_RATES(hotelFilter = MemberRatesFilter());

    /**
     * With a generic filter set, only HotelSearchResult items are passed on; if none are present,
     * the input comes back unchanged, or empty when it was null.
     */
    fun <T : HotelResult> filter(allResults: List<T>?): List<T> {

        if (filter != null) {
            val classResults = (allResults ?: emptyList()).filterIsInstance(HotelSearchResult::class.java)
            return if (classResults.isEmpty()) allResults.orEmpty() else filter.filter(classResults) as List<T>
        }

        return hotelFilter?.filter(allResults).orEmpty()
    }

    fun getLabel(): String {
        // The generic filter's name wins, then the hotel filter's, then an empty label.
        return filter?.name
                ?: hotelFilter?.name
                ?: ""
    }

    companion object {

        @JvmStatic
        fun fromPreferencesName(name: String?): HotelDebugFilters? {
            HotelDebugFilters.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            return null
        }
    }

}
