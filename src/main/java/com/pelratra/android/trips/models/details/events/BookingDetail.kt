package com.pelratra.android.trips.models.details.events

/**
 * The booking of an event: its reference and, once a receipt was forwarded, the receipt action.
 */
data class BookingDetail(
    val referenceNumber: String? = null,
    val receiptAction: String? = null,
)
