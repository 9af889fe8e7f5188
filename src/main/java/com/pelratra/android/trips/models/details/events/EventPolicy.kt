package com.pelratra.android.trips.models.details.events

/** A policy of a booked trip event (such as its cancellation) and whether it refunds. */
data class EventPolicy(val type: Type?, val isRefundable: Boolean?) {

    enum class Type {
        CANCELLATION,
        CHANGE;

        val isCancelEvent: Boolean
            get() = this == CANCELLATION
    }
}
