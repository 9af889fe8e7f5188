/*
 * Reads and writes booking receipts by event id; saving replaces a conflicting row, and a lookup
 * returns one receipt or null.
 */
package com.pelratra.android.trips.database.room.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelratra.android.trips.models.details.bookingReceipt.BookingReceipt;

@Dao
public interface BookingReceiptDao {

    @Query("SELECT * FROM booking_receipts WHERE eventId LIKE :eventId")
    BookingReceipt getBookingsReceipts(int eventId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveBookingReceipt(BookingReceipt bookingReceipt);
}
