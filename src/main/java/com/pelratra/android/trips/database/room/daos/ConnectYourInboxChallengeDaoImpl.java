/*
 * Stores the connect-your-inbox challenge in the trips_connect_your_inbox_challenge table and
 * reads it back as a single current record. Writes go through an insertion adapter, an update
 * adapter and a shared DELETE statement, each run inside a database transaction, while
 * ChallengeConverters maps platform, timeout and status to and from column values on every write
 * and read. getCurrentChallenge reads once, and getCurrentChallengeFlow reruns the same query
 * whenever the table changes. setChallenge wraps the inherited BaseChallengeDao logic in one
 * transaction, so whatever it writes commits or rolls back as one unit.
 */
package com.pelratra.android.trips.database.room.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.trips.database.converters.ChallengeConverters;

import connectyourinbox.ConnectYourInboxChallenge;
import connectyourinbox.ConnectYourInboxChallengeStatus;
import connectyourinbox.EmailPlatform;

import kotlinx.coroutines.flow.Flow;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConnectYourInboxChallengeDaoImpl extends BaseChallengeDao {
  private final RoomDatabase __db;

  // Each adapter is created once in the constructor and reused for every call, keeping its
  // prepared statement.
  private final EntityInsertionAdapter<ConnectYourInboxChallenge> __insertionAdapterOfConnectYourInboxChallenge;

  private final EntityDeletionOrUpdateAdapter<ConnectYourInboxChallenge> __updateAdapterOfConnectYourInboxChallenge;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ConnectYourInboxChallengeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnectYourInboxChallenge = new EntityInsertionAdapter<ConnectYourInboxChallenge>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a challenge built with id 0 gets its key
        // chosen by the database; OR ABORT makes a key clash throw instead of replacing the row.
        return "INSERT OR ABORT INTO `trips_connect_your_inbox_challenge` (`id`,`platform`,`timeout`,`status`,`error_name`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConnectYourInboxChallenge value) {
        stmt.bindLong(1, value.getId());
        // Converter results may be null and are then bound as SQL NULL; the readers below throw
        // IllegalStateException on a NULL platform, timeout or status, so such a row cannot be
        // read back.
        final String _tmp;
        _tmp = ChallengeConverters.INSTANCE.fromPlatform(value.getPlatform());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = ChallengeConverters.INSTANCE.fromTimeStamp(value.getTimeout());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = ChallengeConverters.INSTANCE.fromStatus(value.getStatus());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        if (value.getErrorName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getErrorName());
        }
      }
    };
    this.__updateAdapterOfConnectYourInboxChallenge = new EntityDeletionOrUpdateAdapter<ConnectYourInboxChallenge>(__db) {
      @Override
      protected String createQuery() {
        // Every column, id included, is rewritten from the object, and the row is chosen by the
        // same id bound again at position 6; if no row has that id nothing changes.
        return "UPDATE OR ABORT `trips_connect_your_inbox_challenge` SET `id` = ?,`platform` = ?,`timeout` = ?,`status` = ?,`error_name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConnectYourInboxChallenge value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = ChallengeConverters.INSTANCE.fromPlatform(value.getPlatform());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = ChallengeConverters.INSTANCE.fromTimeStamp(value.getTimeout());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = ChallengeConverters.INSTANCE.fromStatus(value.getStatus());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        if (value.getErrorName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getErrorName());
        }
        // Position 6 feeds the WHERE clause, so changing the SET column list means renumbering
        // this too.
        stmt.bindLong(6, value.getId());
      }
    };
    // Shared statement, so the DELETE is compiled once and handed out through acquire and release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trips_connect_your_inbox_challenge";
        return _query;
      }
    };
  }

  @Override
  public long insert(ConnectYourInboxChallenge challenge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row; if the insert aborts, the exception propagates and
      // endTransaction rolls back.
      final long _result = __insertionAdapterOfConnectYourInboxChallenge.insertAndReturnId(challenge);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ConnectYourInboxChallenge challenge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one object; its changed-row count is dropped, so a missing
      // row raises nothing.
      __updateAdapterOfConnectYourInboxChallenge.handle(challenge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // returns to the pool even when the delete or commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row, so getCurrentChallenge returns null until the next insert.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public ConnectYourInboxChallenge getCurrentChallenge() {
    // LIMIT 1 with no ORDER BY: with several rows, whichever row SQLite yields first becomes the
    // current challenge, and an empty table gives null.
    final String _sql = "SELECT * FROM trips_connect_your_inbox_challenge LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name, so a missing column throws IllegalArgumentException
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorName = CursorUtil.getColumnIndexOrThrow(_cursor, "error_name");
      final ConnectYourInboxChallenge _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final EmailPlatform _tmpPlatform;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPlatform);
        }
        // A NULL platform column, or a value the converter maps to null, fails with
        // IllegalStateException; the same rule holds for timeout and status, while error_name may
        // stay null.
        _tmpPlatform = ChallengeConverters.INSTANCE.toPlatform(_tmp);
        if (_tmpPlatform == null) {
          throw new IllegalStateException("Expected NON-NULL 'com.pelratra.android.trips.models.emailsync.ConnectYourInboxPlatform', but it was NULL.");
        }
        final LocalDateTime _tmpTimeout;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimeout)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimeout);
        }
        // The stored Long, null when the column is NULL, is turned into a LocalDateTime by the
        // converter before the non-null check.
        _tmpTimeout = ChallengeConverters.INSTANCE.toTimeStamp(_tmp_1);
        if (_tmpTimeout == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
        }
        final ConnectYourInboxChallengeStatus _tmpStatus;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = ChallengeConverters.INSTANCE.toStatus(_tmp_2);
        if (_tmpStatus == null) {
          throw new IllegalStateException("Expected NON-NULL 'com.pelratra.android.trips.models.emailsync.ConnectYourInboxChallengeStatus', but it was NULL.");
        }
        final String _tmpErrorName;
        if (_cursor.isNull(_cursorIndexOfErrorName)) {
          _tmpErrorName = null;
        } else {
          _tmpErrorName = _cursor.getString(_cursorIndexOfErrorName);
        }
        _result = new ConnectYourInboxChallenge(_tmpId,_tmpPlatform,_tmpTimeout,_tmpStatus,_tmpErrorName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<ConnectYourInboxChallenge> getCurrentChallengeFlow() {
    final String _sql = "SELECT * FROM trips_connect_your_inbox_challenge LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches the named table: the callable runs when collection starts and again after
    // each write to trips_connect_your_inbox_challenge, emitting null while the table is empty.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"trips_connect_your_inbox_challenge"}, new Callable<ConnectYourInboxChallenge>() {
      @Override
      public ConnectYourInboxChallenge call() throws Exception {
        // Same read and mapping as getCurrentChallenge, with the same non-null checks on platform,
        // timeout and status.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfErrorName = CursorUtil.getColumnIndexOrThrow(_cursor, "error_name");
          final ConnectYourInboxChallenge _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final EmailPlatform _tmpPlatform;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPlatform);
            }
            _tmpPlatform = ChallengeConverters.INSTANCE.toPlatform(_tmp);
            if (_tmpPlatform == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.pelratra.android.trips.models.emailsync.ConnectYourInboxPlatform', but it was NULL.");
            }
            final LocalDateTime _tmpTimeout;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeout)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeout);
            }
            _tmpTimeout = ChallengeConverters.INSTANCE.toTimeStamp(_tmp_1);
            if (_tmpTimeout == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            }
            final ConnectYourInboxChallengeStatus _tmpStatus;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpStatus = ChallengeConverters.INSTANCE.toStatus(_tmp_2);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.pelratra.android.trips.models.emailsync.ConnectYourInboxChallengeStatus', but it was NULL.");
            }
            final String _tmpErrorName;
            if (_cursor.isNull(_cursorIndexOfErrorName)) {
              _tmpErrorName = null;
            } else {
              _tmpErrorName = _cursor.getString(_cursorIndexOfErrorName);
            }
            _result = new ConnectYourInboxChallenge(_tmpId,_tmpPlatform,_tmpTimeout,_tmpStatus,_tmpErrorName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement is kept because every later emission
          // reuses it.
          _cursor.close();
        }
      }

      // The pooled statement goes back only when this callable is garbage collected, since the
      // flow has no fixed last run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long setChallenge(ConnectYourInboxChallenge challenge) {
    // Unlike the other writers, this opens the transaction around the inherited method rather than
    // one adapter call; a throw from it skips setTransactionSuccessful and rolls back all its
    // writes.
    __db.beginTransaction();
    try {
      long _result = super.setChallenge(challenge);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Empty; every conversion above calls ChallengeConverters.INSTANCE directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
