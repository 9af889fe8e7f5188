package com.pelratra.android.tracking.streamingsearch

import di.ServiceLocator
import tracking.TrackingManager

/**
 * Analytics events of a search form's options (the stays form's rooms and guests picker, the driver's age).
 */
object HotelSearchOptionsTracker {
    private const val CATEGORY = "hotel-search-options"

    private fun track(action: String) {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent(CATEGORY, action, null)
    }

    fun onHotelSearchOptionsTapped() = track("options-tapped")

    fun onHotelSearchOptionsApplyTapped() = track("apply-tapped")

    fun onHotelSearchOptionsDecrementNumAdultsTapped() = track("decrement-adults-tapped")

    fun onHotelSearchOptionsIncrementNumAdultsTapped() = track("increment-adults-tapped")

    fun onHotelSearchOptionsDecrementNumChildrenTapped() = track("decrement-children-tapped")

    fun onHotelSearchOptionsIncrementNumChildrenTapped() = track("increment-children-tapped")

    fun onHotelSearchOptionsDecrementNumRoomsTapped() = track("decrement-rooms-tapped")

    fun onHotelSearchOptionsIncrementNumRoomsTapped() = track("increment-rooms-tapped")
}
