package com.pelratra.android.trips.models.details.events

/**
 * The search result an event was saved or booked from.
 */
data class SearchResultContext(
    val bookingOptionId: String? = null,
)
