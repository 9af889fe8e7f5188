package com.pelratra.android.search.hotels.model

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.streamingsearch.service.SearchFatalError
import com.pelratra.android.streamingsearch.service.flight.iris.TravelPolicySummary
import searchresults.SearchResultItem

/**
 * The state of a stay search that its sort and filters are shown against: its request (null for
 * empty search data), where it stands and why it failed, if it did, its id, where it
 * searched, the currency its prices are in, the rooms and nights they are for, the order and
 * filter applied, how many results these leave and each order's cheapest top result; for its
 * results list: whether the server has answered, the rows it shows (stays and ads), the messages
 * and policy it carries, the cheaper stays the filters hide and the similar stays shown beside
 * no or low results.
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
    val isSafePollResponseAvailable: Boolean
    val isPrivateLockedResultAvailable: Boolean
    val noOrLowResultsStatus: NoOrLowResultsStatus
    val visibleResultsWithAds: List<SearchResultItem>
    val travelPolicySummary: TravelPolicySummary?
    val isSearchComplete: Boolean
    val displayMessages: List<SearchDisplayMessage>
    val cheaperResultsHiddenByFilters: Int
    val cheapestResultHiddenByFilters: HotelPrice?
    val resultsSimilarToNoOrLowRemaining: List<HotelResult>
    val isFirstPhaseComplete: Boolean
}
