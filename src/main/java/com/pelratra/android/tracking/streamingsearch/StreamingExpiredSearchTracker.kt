package com.pelratra.android.tracking.streamingsearch

import com.pelratra.android.streamingsearch.params.SearchPageType
import di.ServiceLocator
import tracking.TrackingManager

/**
 * Analytics events of the car search form's fields, tapped again when a search is to be renewed.
 */
object StreamingExpiredSearchTracker {
    private const val CATEGORY = "car-search-form"

    private fun track(action: String, label: String? = null) {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label)
    }

    fun onCarPickupTapped() = track("pickup-tapped")

    fun onCarDropoffTapped() = track("dropoff-tapped")

    fun onSearchTypeTapped(pageType: SearchPageType) = track("search-type-tapped", pageType.name)

    fun onPickupDropoffSwap() = track("pickup-dropoff-swap")

    fun onCarDatesTimesTapped(pageType: SearchPageType) = track("dates-times-tapped", pageType.name)

    fun onCarOptionsTimesTapped(pageType: SearchPageType) = track("options-tapped", pageType.name)
}
