package com.pelratra.android.search.cars.streamingsearch

import searchresults.SearchResultItem

/**
 * The car-sharing banner of a car results list: how many car-sharing results the search found.
 */
data class CarSharingData(val carSharingResultCount: Int) : SearchResultItem
