package com.pelratra.android.appbase.tracking.impl

/** The kind of search that a results screen's tracking (its Vestigo search info) reports. */
enum class SearchType {
    CARS,
    HOTELS,
    FLIGHTS,
}
