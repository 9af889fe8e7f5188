package com.pelratra.android.search.filters.model

/**
 * How prices are filtered and shown: per day without or with taxes, or for the whole rental. The
 * api key is the value the search requests send.
 */
enum class FilterPriceMode(val apiKey: String) {
    DAILY_BASE("daily-base"),
    DAILY_TAXES("daily-taxes"),
    TOTAL_TAXES("total-taxes"),
}
