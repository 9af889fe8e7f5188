package com.pelratra.android.pricealerts

import com.pelratra.android.trips.models.details.events.EventDetails

/** A trip's saved item ([event], of the trip [encodedTripId]) as the price alerts list shows it; expired once its trip has ended. */
class SavedEventWrapper<T : EventDetails>(
    val event: T,
    val encodedTripId: String,
    val isExpired: Boolean,
)
