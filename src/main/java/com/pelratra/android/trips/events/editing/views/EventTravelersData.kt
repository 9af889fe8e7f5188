package com.pelratra.android.trips.events.editing.views

/**
 * The travelers of an event as edited: names with their ticket and loyalty numbers, in order.
 */
data class EventTravelersData(
    val eventId: Int,
    val names: List<String>,
    val ticketNumbers: List<String>,
    val loyaltyNumbers: List<String>,
)
