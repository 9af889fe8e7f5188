package com.pelratra.android.trips.models.details.events

/**
 * How an event came into the trip; [label] is its tracking label.
 */
enum class EventCreatedType {
    CART;

    val label: String
        get() = name.lowercase()
}
