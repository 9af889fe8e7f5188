package com.pelratra.android.preferences

/** A debug filter that keeps only the search results of one kind; NONE keeps them all. */
enum class DebugResultsFilter {
    NONE,
    WHISKY,
    PRIVATE_DEALS,
    MOBILE_RATES,
}
