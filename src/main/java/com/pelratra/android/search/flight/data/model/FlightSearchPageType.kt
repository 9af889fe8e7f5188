package com.pelratra.android.search.flight.data.model

import androidx.annotation.StringRes
import com.pelratra.android.R

/** The flight search form's tabs, each with the title its tab shows. */
enum class FlightSearchPageType(@get:StringRes val tabTitleId: Int) {
    ROUNDTRIP(R.string.FLIGHT_SEARCH_TAB_ROUND_TRIP),
    ONEWAY(R.string.FLIGHT_SEARCH_TAB_ONE_WAY),
    MULTICITY(R.string.FLIGHT_SEARCH_TAB_MULTI_CITY),
}
