/*
 * Declares how one HotelResult becomes three kinds of display model: a search-list
 * SearchResultItem, a HotelMapResult for the map, and an AdapterItem for saving to trips. Each
 * method takes the search context (search id, request, filters, currency, location type) with the
 * result, plus the click lambdas that the produced item should fire.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import searchresults.SearchResultItem
import android.view.View
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.k4b.network.model.ApprovalDetails
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.LocationType
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.results.list.hotel.map.HotelMapResult
import com.pelratra.android.trips.models.details.events.EventPolicy

interface StaysResultMapper {

    /**
     * Builds the list item; unlike the other two methods it also takes the sort, the room and
     * night counts, the first-phase state and the price alert, reveal-deal and share actions, and
     * it needs a non-null currencyCode.
     */
    fun map(
        result: HotelResult,
        vestigoResultPosition: Int,
        searchId: String?,
        filterData: HotelFilterData?,
        request: StaysSearchRequest?,
        currencyCode: String,
        sort: HotelSortOption?,
        roomCount: Int,
        nightCount: Int,
        isFirstPhaseComplete: Boolean,
        locationType: LocationType?,
        resultClickAction: (View, HotelResult, Int, Int, VestigoStayResultDetailsTapSource) -> Unit,
        resultCTAClickAction: (View, HotelResult, Int, Int) -> Unit,
        priceAlertClickAction: (View, HotelResult, Int) -> Unit,
        resultRevealDealClickAction: (View, HotelResult, Int, Int) -> Unit,
        shareClickAction: (String, String, Int) -> Unit
    ): SearchResultItem

    /**
     * Takes its arguments in a different order from map, with result after clickAction, so
     * positional calls cannot copy map's order; currencyCode may be null here, and only one click
     * action with a tap source is taken.
     */
    fun mapForMaps(
        searchId: String?,
        request: StaysSearchRequest?,
        locationType: LocationType?,
        currencyCode: String?,
        clickAction: (View, HotelResult, VestigoStayResultDetailsTapSource) -> Unit,
        result: HotelResult,
        filterData: HotelFilterData?,
        sort: HotelSortOption?
    ): HotelMapResult

    /**
     * The ids, filters, request, approval and room description may each be missing.
     */
    fun mapForSaveToTrips(
        result: HotelResult,
        searchId: String?,
        tripId: String?,
        tripEventId: Int?,
        filterData: HotelFilterData?,
        request: StaysSearchRequest?,
        currencyCode: String,
        isLastItemInGroup: Boolean,
        resultPosition: Int,
        locationType: LocationType?,
        approvalInfo: ApprovalDetails?,
        roomDescription: String?,
        eventPolicies: List<EventPolicy>,
        resultClickAction: (View, HotelResult, Int, Int, VestigoStayResultDetailsTapSource) -> Unit,
        resultCTAClickAction: (View, HotelResult, Int, Int) -> Unit,
        saveBadgeClickAction: (String?, String, String?, Int?, Int) -> Unit
    ): AdapterItem

}
