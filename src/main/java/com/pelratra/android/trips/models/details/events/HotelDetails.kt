package com.pelratra.android.trips.models.details.events

/**
 * A stay event; [hid] is the stay's id.
 */
class HotelDetails : EventDetails() {
    val hid: String? = null
}
