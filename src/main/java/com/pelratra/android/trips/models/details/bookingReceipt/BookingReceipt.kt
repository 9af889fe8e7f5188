package com.pelratra.android.trips.models.details.bookingReceipt

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The downloaded receipt metadata of one booked event.
 */
@Entity(tableName = "booking_receipts")
data class BookingReceipt(
    @PrimaryKey val eventId: Int,
    val metadata: String,
)
