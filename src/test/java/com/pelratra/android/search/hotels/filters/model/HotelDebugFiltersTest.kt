/*
 * A plain JVM test of HotelDebugFilters, run without an Android runner, against hand-built stays
 * that carry only debug info and prediction data. Each filter is applied to the same three stays
 * and must keep just its own one. A null list gives an empty result, a preferences name is mapped
 * back to its filter, and one label is checked.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelResultDebugFilterInfo
import com.pelratra.android.search.hotels.model.HotelResultPredictionData
import org.junit.Assert.assertEquals
import org.junit.Test

class HotelDebugFiltersTest {

    /**
     * Implements only the members these filters read; hotelId defaults to an empty string because
     * no check uses it.
     */
    private class Stay(
        override val debugFilterInfo: HotelResultDebugFilterInfo,
        override val predictionData: HotelResultPredictionData? = null,
        override val hotelId: String = "",
    ) : HotelResult

    @Test
    fun eachDebugFilterKeepsOnlyItsKindOfStay() {
        // Only the first flag is set here, and only the second for the member-rate stay; the third
        // stay has no flags and relies on its prediction.
        val hackerStay = Stay(HotelResultDebugFilterInfo(true, false, false, false, false))
        val memberRate = Stay(HotelResultDebugFilterInfo(false, true, false, false, false), HotelResultPredictionData("NEUTRAL"))
        // A "BUY" prediction is kept by the predictions filter, while the member-rate stay's
        // "NEUTRAL" prediction is not.
        val predicted = Stay(HotelResultDebugFilterInfo(false, false, false, false, false), HotelResultPredictionData("BUY"))
        val stays = listOf(hackerStay, memberRate, predicted)

        assertEquals(listOf(hackerStay), HotelDebugFilters.HACKER_STAYS.filter(stays))
        assertEquals(listOf(memberRate), HotelDebugFilters.MEMBER_RATES.filter(stays))
        assertEquals(listOf(predicted), HotelDebugFilters.HOTEL_PRICE_PREDICTIONS.filter(stays))
        // The type argument is given explicitly because a null list leaves nothing to infer it
        // from.
        assertEquals(emptyList<Stay>(), HotelDebugFilters.PRIVATE_DEALS.filter<Stay>(null))
        assertEquals(HotelDebugFilters.MOBILE_RATES, HotelDebugFilters.fromPreferencesName("MOBILE_RATES"))
        assertEquals("Hacker Stays only", HotelDebugFilters.HACKER_STAYS.getLabel())
    }
}
