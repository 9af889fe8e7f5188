package com.pelratra.android.search.hotels.model

import java.math.BigDecimal

/** A stay's price for a search's rooms: per night before taxes, per night with taxes and fees, and for the whole stay. */
data class HotelPrice(
    val nightlyBase: BigDecimal,
    val nightlyWithTaxes: BigDecimal,
    val total: BigDecimal,
)
