package com.pelratra.android.pricealerts.model

/** What a price alert watches; a stays search of given dates is HOTELS_EXACT_DATES. */
enum class PriceAlertType {
    HOTELS_EXACT_DATES,
}
