package com.pelratra.android.search.hotels.model

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.streamingsearch.service.SearchFatalError

/**
 * The state of a stay search that its sort and filters are shown against: its request (null for
 * empty search data), where it stands and why it failed, if it did, its id, where it
 * searched, the currency its prices are in, the rooms and nights they are for, the order and
 * filter applied, how many results these leave and each order's cheapest top result.
 */
interface HotelSearchData {
    val request: StaysSearchRequest?
    val status: SearchStatus
    val fatal: SearchFatalError?
    val currencyCode: String
    val searchId: String?
    val locationType: LocationType?
    val sort: HotelSortOption
    val activeFilter: HotelFilterData?
    val visibleResultsCount: Int
    val isStarsProhibited: Boolean
    val responseNumRooms: Int
    val responseNumNights: Int
    val cheapestResultsPerSort: Map<HotelSortOption, HotelSearchResult>
}
