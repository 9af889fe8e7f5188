/*
 * Room DAO for cached car search results, where each row holds a result ID, an ad flag and two
 * nullable objects stored as JSON text. A CarJsonConverter instance turns the search result and
 * the inline ad into strings on insert and back into objects on read. getAllCarResults exposes the
 * whole table as a PagingSource that reads it in limit and offset windows, insertAll writes a
 * batch in one transaction, and clearAll deletes every row.
 */
package com.pelratra.android.search.cars.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;

import app.search.ad.CarAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarSearchResultAdDaoImpl implements CarSearchResultDao {
  private final RoomDatabase __db;

  // Insert adapter whose INSERT OR REPLACE makes a row that conflicts with an existing key
  // overwrite it.
  private final EntityInsertionAdapter<CarSearchResultAdCrossRefEntity> __insertionAdapterOfCarSearchResultAdCrossRefEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;


  // Created directly here, so getRequiredConverters has nothing to report.
  private final CarJsonConverter __carResultTypeConverters = new CarJsonConverter();

  public CarSearchResultAdDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarSearchResultAdCrossRefEntity = new EntityInsertionAdapter<CarSearchResultAdCrossRefEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `iris_car_search_results` (`resultId`,`isAd`,`carSearchResult`,`carInlineAd`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CarSearchResultAdCrossRefEntity entity) {
        statement.bindString(1, entity.getResultId());
        // SQLite has no boolean type, so the flag is stored as 1 or 0; convertRows maps any
        // nonzero value back to true.
        final int _tmp = entity.isAd() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final String _tmp_1;
        final CarSearchResultEntity _tmp_2 = entity.getCarSearchResult();
        // A null search result is stored as SQL NULL and is not passed to the converter.
        if (_tmp_2 == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __carResultTypeConverters.convertCarSearchResultJSONString(entity.getCarSearchResult());
        }
        // The converter's output is checked separately, so a converter that returns null also
        // leads to a NULL column rather than an error from bindString.
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_3;
        final CarAd _tmp_4 = entity.getCarInlineAd();
        // The inline ad follows the same null handling as the search result, in column 4.
        if (_tmp_4 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = __carResultTypeConverters.convertCarInlineAdJSONString(entity.getCarInlineAd());
        }
        if (_tmp_3 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM iris_car_search_results";
        return _query;
      }
    };
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is released in the outer finally, after the transaction ends,
        // whether or not the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction is what commits the delete; without it the
            // rows are rolled back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public PagingSource<Integer, CarSearchResultAdCrossRefEntity> getAllCarResults() {
    final String _sql = "SELECT * FROM iris_car_search_results";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name lets the paging source watch the table and invalidate when rows are inserted
    // or cleared, so a fresh load picks up the change.
    return new LimitOffsetPagingSource<CarSearchResultAdCrossRefEntity>(_statement, __db, "iris_car_search_results") {
      @Override
      protected List<CarSearchResultAdCrossRefEntity> convertRows(final Cursor cursor) {
        final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(cursor, "resultId");
        final int _cursorIndexOfIsAd = CursorUtil.getColumnIndexOrThrow(cursor, "isAd");
        final int _cursorIndexOfCarSearchResult = CursorUtil.getColumnIndexOrThrow(cursor, "carSearchResult");
        final int _cursorIndexOfCarInlineAd = CursorUtil.getColumnIndexOrThrow(cursor, "carInlineAd");
        // The list is sized to the cursor's row count to avoid resizing while rows are added.
        final List<CarSearchResultAdCrossRefEntity> _result = new ArrayList<CarSearchResultAdCrossRefEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final CarSearchResultAdCrossRefEntity _item;
          final String _tmpResultId;
          _tmpResultId = cursor.getString(_cursorIndexOfResultId);
          final boolean _tmpIsAd;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsAd);
          _tmpIsAd = _tmp != 0;
          final CarSearchResultEntity _tmpCarSearchResult;
          final String _tmp_1;
          // A NULL column leaves the field null; only non-null text is decoded by the converter.
          if (cursor.isNull(_cursorIndexOfCarSearchResult)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfCarSearchResult);
          }
          if (_tmp_1 == null) {
            _tmpCarSearchResult = null;
          } else {
          _tmpCarSearchResult = __carResultTypeConverters.convertJSONStringToCarTrackingUrlEntityList(_tmp_1);
        }
        final CarAd _tmpCarInlineAd;
        final String _tmp_2;
        if (cursor.isNull(_cursorIndexOfCarInlineAd)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = cursor.getString(_cursorIndexOfCarInlineAd);
        }
        // The inline ad is decoded the same way, so a row usually carries either a search result
        // or an ad, with the other left null.
        if (_tmp_2 == null) {
          _tmpCarInlineAd = null;
        } else {
          _tmpCarInlineAd = __carResultTypeConverters.convertJSONStringToInlineAd(_tmp_2);
        }
        _item = new CarSearchResultAdCrossRefEntity(_tmpResultId, _tmpIsAd, _tmpCarSearchResult, _tmpCarInlineAd);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public Object insertAll(final List<CarSearchResultAdCrossRefEntity> ads,
      final Continuation<? super Unit> continuation) {
    // The true flag marks the work as transactional for Room's coroutine runner.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted in one transaction, so if any row fails, none of the batch
          // is kept.
          __insertionAdapterOfCarSearchResultAdCrossRefEntity.insert(ads);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
