/*
 * Reports reset, collapse and expand actions on hotel filters to a FilterChangesTracker. Resets
 * given as StayFilterType are first mapped to the tracker's filter names. All three actions go
 * through one private method, which reads the search id at call time and forwards it together with
 * the filter name and action.
 */
package com.pelratra.android.search.hotels.filters

import com.pelratra.android.search.hotels.StaySearchResultsRepository
import tracking.FilterChangesTracker

class StayFilterTracker(
    private val staySearchResultsRepository: StaySearchResultsRepository,
    private val vestigoFilterChangesTracker: FilterChangesTracker
) {

    fun trackFilterReset(filter: FilterChangesTracker.HotelFilterName) {
        trackResetCollapseState(filter, FilterChangesTracker.Action.RESET)
    }

    fun trackFilterReset(filter: StayFilterType) {
        val hotelFilterName = toHotelFilterName(filter)
        trackFilterReset(hotelFilterName)
        // PROPERTY_NAME_AND_CHAIN maps to HOTEL_NAME, so resetting it sends two events: a
        // HOTEL_NAME reset first, then a HOTEL_CHAIN reset.
        if (
            hotelFilterName == FilterChangesTracker.HotelFilterName.HOTEL_NAME &&
                filter == StayFilterType.PROPERTY_NAME_AND_CHAIN
        ) {
            trackFilterReset(FilterChangesTracker.HotelFilterName.HOTEL_CHAIN)
        }
    }

    private fun toHotelFilterName(filterType: StayFilterType): FilterChangesTracker.HotelFilterName {
        // The when is exhaustive over the enum with no else branch, so adding a StayFilterType
        // entry fails to compile until it is mapped here.
        return when (filterType) {
            StayFilterType.HOTEL_CLASS -> FilterChangesTracker.HotelFilterName.STARS
            StayFilterType.REVIEW_SCORE -> FilterChangesTracker.HotelFilterName.REVIEWS
            StayFilterType.PRICE -> FilterChangesTracker.HotelFilterName.PRICE
            StayFilterType.FREEBIES -> FilterChangesTracker.HotelFilterName.FREEBIES
            StayFilterType.PROPERTY_NAME_AND_CHAIN -> FilterChangesTracker.HotelFilterName.HOTEL_NAME
            StayFilterType.AMENITIES -> FilterChangesTracker.HotelFilterName.AMENITIES
            StayFilterType.STYLE -> FilterChangesTracker.HotelFilterName.STYLE
            StayFilterType.TYPE_OF_STAY -> FilterChangesTracker.HotelFilterName.PROPERTY_TYPE
            StayFilterType.OTHER -> FilterChangesTracker.HotelFilterName.OTHER
            StayFilterType.BOOKING_PROVIDERS -> FilterChangesTracker.HotelFilterName.PROVIDER
            StayFilterType.CITIES -> FilterChangesTracker.HotelFilterName.CITIES
            StayFilterType.NEIGHBORHOODS -> FilterChangesTracker.HotelFilterName.NEIGHBORHOOD
            StayFilterType.LOCATION -> FilterChangesTracker.HotelFilterName.LOCATION
        }
    }

    private fun trackResetCollapseState(
        filter: FilterChangesTracker.HotelFilterName,
        action: FilterChangesTracker.Action
    ) {
        // The search id is null when there is no search data, and it is forwarded to the tracker
        // as is.
        val searchId = staySearchResultsRepository.searchData?.searchId
        vestigoFilterChangesTracker.trackHotelsExpandCollapseReset(searchId, filter, action)
    }

    fun trackFilterCollapse(filter: FilterChangesTracker.HotelFilterName) {
        trackResetCollapseState(filter, FilterChangesTracker.Action.COLLAPSE)
    }

    fun trackFilterExpand(filter: FilterChangesTracker.HotelFilterName) {
        trackResetCollapseState(filter, FilterChangesTracker.Action.EXPAND)
    }
}
