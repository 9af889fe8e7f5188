package com.pelratra.android.streamingsearch.results.filters.car

/**
 * The screen that holds a car search's filters (the car results screen): told when the filters
 * change so that it shows the search filtered anew.
 */
interface CarFilterHost : CarFilterDataSource {
    /** The currency the search's prices are shown in. */
    val currencyCode: String?

    fun onFilterStateChanged()
}
