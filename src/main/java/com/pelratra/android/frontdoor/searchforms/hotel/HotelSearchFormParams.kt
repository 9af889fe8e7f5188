package com.pelratra.android.frontdoor.searchforms.hotel

import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import java.time.LocalDate

/** What the stays search form holds so far; the sticky header is built from it. */
data class HotelSearchFormParams(
    val location: StaysSearchRequestLocation? = null,
    val checkInDate: LocalDate? = null,
    val checkOutDate: LocalDate? = null,
)
