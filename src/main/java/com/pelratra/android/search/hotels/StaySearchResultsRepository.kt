package com.pelratra.android.search.hotels

import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.service.HotelSearchController
import kotlinx.coroutines.flow.Flow

/** The current stays search as its results screen, sort and filters read it. */
class StaySearchResultsRepository(private val hotelSearchController: HotelSearchController) {

    /** Each change of the search: a new search, an answer of the server, a new order or filter. */
    val searchFlow: Flow<HotelSearchData?>
        get() = hotelSearchController.state

    val searchData: HotelSearchData?
        get() = hotelSearchController.state.value
}
