package com.pelratra.android.tracking.streamingsearch

import di.ServiceLocator
import tracking.TrackingManager

/**
 * Analytics events of a search form's options (guests and rooms, the driver's age).
 */
object HotelSearchOptionsTracker {
    private const val CATEGORY = "search-options"

    private fun track(action: String) {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent(CATEGORY, action, null)
    }

    fun onHotelSearchOptionsTapped() = track("options-tapped")
}
