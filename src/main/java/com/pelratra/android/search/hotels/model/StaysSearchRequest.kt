package com.pelratra.android.search.hotels.model

import android.os.Parcelable
import search.SearchOrigin

/** A stays search: where, when, for whom, and what a deep link or cross-sell carried along. */
interface StaysSearchRequest : Parcelable {
    val dates: HotelSearchRequestDates
    val location: StaysSearchRequestLocation
    val ptc: HotelSearchRequestPTC
    val deepLinkFilterState: String?
    val crossSellId: String?
    val pinnedResultId: String?
    val target: StaysSearchTarget
    val pageType: SearchOrigin
}
