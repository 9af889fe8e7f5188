/*
 * Room DAO for the table of car search paging keys, where each row holds an id and nullable
 * previous and next page numbers. Writes run through CoroutinesRoom in transactions, and an insert
 * replaces an existing row that has the same key. getLastRemoteKey reads the row with the largest
 * id, and clearRemoteKeys deletes every row.
 */
package com.pelratra.android.search.cars.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarSearchRemoteKeyDaoImpl implements CarSearchRemoteKeyDao {
  private final RoomDatabase __db;

  // Insert adapter built once per DAO; its statement uses INSERT OR REPLACE, so saving a key whose
  // id already exists overwrites its page numbers.
  private final EntityInsertionAdapter<IrisCarSearchRemoteKeyEntity>
      __insertionAdapterOfIrisCarSearchRemoteKeyEntity;

  // Shared prepared DELETE statement; it must be acquired and released around each use so the same
  // compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfClearRemoteKeys;

  public CarSearchRemoteKeyDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIrisCarSearchRemoteKeyEntity = new EntityInsertionAdapter<IrisCarSearchRemoteKeyEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `iris_car_search_remote_keys` (`id`,`prevPage`,`nextPage`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IrisCarSearchRemoteKeyEntity entity) {
        statement.bindLong(1, entity.getId());
        // Page numbers are nullable Integers and are bound as SQL NULL rather than 0, so a missing
        // previous or next page can be told apart from page 0.
        if (entity.getPrevPage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getPrevPage());
        }
        if (entity.getNextPage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getNextPage());
        }
      }
    };
    this.__preparedStmtOfClearRemoteKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM iris_car_search_remote_keys";
        return _query;
      }
    };
  }

  @Override
  public Object clearRemoteKeys(final Continuation<? super Unit> continuation) {
    // The true flag marks this as a transactional call for Room's coroutine execution.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement goes back to the pool even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemoteKeys.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without this call endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearRemoteKeys.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastRemoteKey(final Continuation<? super IrisCarSearchRemoteKeyEntity> continuation) {
    // The subquery picks the highest id; on an empty table MAX returns NULL, the comparison
    // matches no row, and the method returns null.
    final String _sql = "SELECT * FROM iris_car_search_remote_keys WHERE id = (SELECT MAX(id) FROM iris_car_search_remote_keys)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IrisCarSearchRemoteKeyEntity>() {
      @Override
      public IrisCarSearchRemoteKeyEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before reading; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPrevPage = CursorUtil.getColumnIndexOrThrow(_cursor, "prevPage");
          final int _cursorIndexOfNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "nextPage");
          final IrisCarSearchRemoteKeyEntity _result;
          // Only the first row is read; with id as the match there is at most one unless ids
          // repeat.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpPrevPage;
            // A NULL page column is read back as a null Integer rather than the 0 that getInt
            // would return.
            if (_cursor.isNull(_cursorIndexOfPrevPage)) {
              _tmpPrevPage = null;
            } else {
              _tmpPrevPage = _cursor.getInt(_cursorIndexOfPrevPage);
            }
            final Integer _tmpNextPage;
            if (_cursor.isNull(_cursorIndexOfNextPage)) {
              _tmpNextPage = null;
            } else {
              _tmpNextPage = _cursor.getInt(_cursorIndexOfNextPage);
            }
            _result = new IrisCarSearchRemoteKeyEntity(_tmpId,_tmpPrevPage,_tmpNextPage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query object are released whether the read succeeds or
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveRemoteKey(final IrisCarSearchRemoteKeyEntity remoteKey,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs inside its own transaction so the replace is committed as one step.
          __insertionAdapterOfIrisCarSearchRemoteKeyEntity.insert(remoteKey);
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
