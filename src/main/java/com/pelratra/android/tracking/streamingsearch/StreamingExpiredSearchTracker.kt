package com.pelratra.android.tracking.streamingsearch

import com.pelratra.android.streamingsearch.params.SearchPageType
import tracking.GaEventTracker

/**
 * Analytics events of the car search form's fields, tapped again when a search is to be renewed.
 */
object StreamingExpiredSearchTracker : GaEventTracker("car-search-form") {
    fun onCarPickupTapped() = track("pickup-tapped")

    fun onCarDropoffTapped() = track("dropoff-tapped")

    fun onSearchTypeTapped(pageType: SearchPageType) = track("search-type-tapped", pageType.name)

    fun onPickupDropoffSwap() = track("pickup-dropoff-swap")

    fun onCarDatesTimesTapped(pageType: SearchPageType) = track("dates-times-tapped", pageType.name)

    fun onCarOptionsTimesTapped(pageType: SearchPageType) = track("options-tapped", pageType.name)
}
