/*
 * Declares the mapping of a whole HotelSearchData into the list of SearchResultItem rows for a
 * stays search. It takes the same five click lambdas as StaysResultMapper.map, plus the price
 * alert state.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import searchresults.SearchResultItem
import android.view.View
import androidx.lifecycle.LiveData
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSearchData

/**
 * Internal, so only this module can use it; the price alert state arrives as LiveData, an
 * observable holder, rather than as a fixed Boolean.
 */
internal interface StaysSearchResultsMapper {

    /**
     * Maps a whole search into list items; isPriceAlertToggled tells whether a price alert watches
     * the search, when isPriceAlertSupported.
     */
    fun map(
        search: HotelSearchData,
        resultClickAction: (View, HotelResult, Int, Int, VestigoStayResultDetailsTapSource) -> Unit,
        resultCTAClickAction: (View, HotelResult, Int, Int) -> Unit,
        priceAlertClickAction: (View, HotelResult, Int) -> Unit,
        resultRevealDealClickAction: (View, HotelResult, Int, Int) -> Unit,
        isPriceAlertToggled: LiveData<Boolean>,
        isPriceAlertSupported: Boolean,
        shareClickAction: (String, String, Int) -> Unit
    ): List<SearchResultItem>

}
