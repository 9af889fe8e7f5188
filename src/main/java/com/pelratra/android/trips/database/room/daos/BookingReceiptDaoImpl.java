/*
 * Implements BookingReceiptDao over a RoomDatabase: an insertion adapter writes eventId and
 * metadata with INSERT OR REPLACE inside a transaction, and the lookup binds the event id, reads
 * the first matching row and maps it to a BookingReceipt.
 */
package com.pelratra.android.trips.database.room.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.trips.models.details.bookingReceipt.BookingReceipt;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingReceiptDaoImpl implements BookingReceiptDao {
  private final RoomDatabase __db;

  // Built once in the constructor so its prepared INSERT is reused; bind order follows the column
  // list, eventId first and metadata second.
  private final EntityInsertionAdapter<BookingReceipt> __insertionAdapterOfBookingReceiptWrapper;

  public BookingReceiptDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookingReceiptWrapper = new EntityInsertionAdapter<BookingReceipt>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `booking_receipts` (`eventId`,`metadata`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BookingReceipt value) {
        stmt.bindLong(1, value.getEventId());
        stmt.bindString(2, value.getMetadata());
      }
    };
  }

  @Override
  public void saveBookingReceipt(BookingReceipt bookingReceipt) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookingReceiptWrapper.insert(bookingReceipt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BookingReceipt getBookingsReceipts(int eventId) {
    final String _sql = "SELECT * FROM booking_receipts WHERE eventId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is bound as a long to the single placeholder of the LIKE clause.
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final BookingReceipt _result;
      // Only the first row is mapped; with no match the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpEventId;
        _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result = new BookingReceipt(_tmpEventId,_tmpMetadata);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled statement are released in finally, so a failing column lookup does not
      // leak them.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since both columns are a plain integer and text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
