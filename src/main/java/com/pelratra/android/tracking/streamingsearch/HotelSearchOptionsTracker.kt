/*
 * Sends one analytics event per tap on a search form's options picker, each function calling track
 * with only a fixed action string.
 */
package com.pelratra.android.tracking.streamingsearch

import tracking.GaEventTracker

/**
 * Analytics events of a search form's options (the stays form's rooms and guests picker, the driver's age).
 */
object HotelSearchOptionsTracker : GaEventTracker("hotel-search-options") {
    fun onHotelSearchOptionsTapped() = track("options-tapped")

    fun onHotelSearchOptionsApplyTapped() = track("apply-tapped")

    /**
     * Adults, children and rooms each have a decrement and an increment event, so every step by
     * one yields exactly one event.
     */
    fun onHotelSearchOptionsDecrementNumAdultsTapped() = track("decrement-adults-tapped")

    fun onHotelSearchOptionsIncrementNumAdultsTapped() = track("increment-adults-tapped")

    fun onHotelSearchOptionsDecrementNumChildrenTapped() = track("decrement-children-tapped")

    fun onHotelSearchOptionsIncrementNumChildrenTapped() = track("increment-children-tapped")

    fun onHotelSearchOptionsDecrementNumRoomsTapped() = track("decrement-rooms-tapped")

    fun onHotelSearchOptionsIncrementNumRoomsTapped() = track("increment-rooms-tapped")
}
