package com.pelratra.android.trips.models.details.bookingReceipt

/**
 * The metadata.json of an event's booking receipts zip.
 */
data class BookingReceiptsMetadata(
    val emails: List<BookingReceiptEmail> = emptyList(),
)
