package com.pelratra.android.trips.models.preferences

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The email addresses the user forwards booking receipts from.
 */
class BookingReceiptSendersResponse : TripsResponse()
