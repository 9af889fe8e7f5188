package com.pelratra.android.trips.models.details.events

import com.google.gson.annotations.SerializedName

/**
 * Determines the intended role of a particular [TripEvent].
 */
enum class TripEventType {

    /**
     * Designates a [TripEvent] that is being used to indicate a cancellation for the trip.
     */
    @SerializedName("CANCEL")
    CANCEL;

    /**
     * Returns true if this [TripEvent] is a cancellation [TripEvent].
     */
    val isCancelEvent: Boolean
        get() = this == CANCEL
}
