package com.pelratra.android.trips.models.details.bookingReceipt

/**
 * One booking receipt email of an event, as listed in its receipts' metadata.json: the email
 * in one or more forms (HTML, text...), each a file of the zip.
 */
data class BookingReceiptEmail(
    val subject: String? = null,
    val representations: List<Representation> = emptyList(),
) {
    data class Representation(
        val mimeType: String? = null,
        val fileName: String,
    )
}
