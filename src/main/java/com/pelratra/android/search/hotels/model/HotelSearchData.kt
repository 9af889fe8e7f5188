package com.pelratra.android.search.hotels.model

/**
 * The state of a stay search that its filters are shown against: the currency its prices are in.
 */
interface HotelSearchData {
    val currencyCode: String
}
