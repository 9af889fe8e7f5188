/*
 * Opens the legacy database through SQLiteOpenHelper, so the first getReadableDatabase call runs
 * onUpgrade and brings the file to version 8 before any rows are read. Upgrades look up one
 * updater per version in a SparseArray keyed by the starting version. migrateData then walks every
 * flight tracker row, maps each column to a ContentValues value by a fixed type rule, copies any
 * linked wait-time row first, and inserts the flight row into the new database with
 * replace-on-conflict. Cleanup in the finally block closes and deletes the legacy file even when
 * copying fails.
 */
package com.pelratra.android.trips.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import functions.DatabaseUpdater;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Opens the old kayak.db, brings its schema up to version 8, then copies its flight tracker rows
 * through the new database and deletes the file.
 */
public class TripsDatabaseHelper extends SQLiteOpenHelper {
    public static final String ORM_LITE_DATABASE_NAME = "kayak.db";

    /**
     * Target version passed to the open helper; onUpgrade steps up to this value.
     */
    private static final int ORM_LITE_LAST_VERSION = 8;
    /**
     * Older files are treated as if they were at this version, so updaters start at key 5.
     */
    private static final int MIN_UPDATERS_VERSION = 5;

    /**
     * Columns that hold values which may exceed the int range; these are read with getLong instead
     * of the type switch, whose integer branch uses getInt.
     */
    private static final String[] LONG_FIELDS = {"departureRunwayTime", "updatedDepatureGateTime",
            "updatedArrivalGateTime", "arrivalRunwayTime", "scheduledDepartureGateTime", "scheduledArrivalGateTime",
            "locationLastUpdatedTime", "responseTimestamp"};

    /**
     * Key 5: adds flightHistoryId, taking the file from version 5 to 6.
     */
    private static DatabaseUpdater<SQLiteDatabase, Boolean> versionFiveDatabaseUpdater = new DatabaseUpdater<SQLiteDatabase, Boolean>() {
        @NonNull
        @Override
        public Boolean call(@NonNull SQLiteDatabase database) {
            database.execSQL("ALTER TABLE `flightTrackerResponses` ADD COLUMN flightHistoryId varchar(36);");
            return true;
        }
    };

    /**
     * Key 6: DEFAULT 0 gives existing rows a duration of 0 instead of null.
     */
    private static DatabaseUpdater<SQLiteDatabase, Boolean> versionSixDatabaseUpdater = new DatabaseUpdater<SQLiteDatabase, Boolean>() {
        @NonNull
        @Override
        public Boolean call(@NonNull SQLiteDatabase database) {
            database.execSQL("ALTER TABLE `flightTrackerResponses` ADD COLUMN flightDuration INTEGER DEFAULT 0");
            return true;
        }
    };

    /**
     * Key 7: moves the trip link onto each flight row, then removes the old link tables.
     */
    private static DatabaseUpdater<SQLiteDatabase, Boolean> versionSevenDatabaseUpdater = new DatabaseUpdater<SQLiteDatabase, Boolean>() {
        @NonNull
        @Override
        public Boolean call(@NonNull SQLiteDatabase database) {
            database.execSQL("ALTER TABLE `flightTrackerResponses` ADD COLUMN tripId varchar(36);");
            // A row with no matching link row gets NULL from the scalar subquery. This must run
            // before tripsTrackedFlights is dropped below, as it reads from it.
            database.execSQL("UPDATE flightTrackerResponses SET tripId = (SELECT trip.tripId FROM tripsTrackedFlights trip WHERE trip.flightStatusLite_id = encodedString)");
            database.execSQL("DROP TABLE IF EXISTS 'flightStatusLites'");
            database.execSQL("DROP TABLE IF EXISTS 'tripsTrackedFlights'");
            return true;
        }
    };

    /**
     * Keyed by the version being upgraded from; a step from version i to i+1 runs updaters.get(i).
     * The return value of call is not used.
     */
    private static SparseArray<DatabaseUpdater<SQLiteDatabase, Boolean>> updaters = new SparseArray<>();
    static {
        updaters.put(5, versionFiveDatabaseUpdater);
        updaters.put(6, versionSixDatabaseUpdater);
        updaters.put(7, versionSevenDatabaseUpdater);
    }

    private static final String DEPARTURE_WAIT_TIME_ID = "departureWaitTime_id";
    private static final String ENCODED_STRING = "encodedString";

    public TripsDatabaseHelper(Context context) {
        super(context, ORM_LITE_DATABASE_NAME, null, ORM_LITE_LAST_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Intentionally empty
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Example: an old version of 3 becomes 5, so with a new version of 8 the loop runs
        // updaters 5, 6 and 7; an old version of 6 runs only 6 and 7.
        if (oldVersion < MIN_UPDATERS_VERSION) {
            oldVersion = MIN_UPDATERS_VERSION;
        }
        for (int i = oldVersion; i < newVersion; i++) {
            updaters.get(i).call(database);
        }
    }

    public void migrateData(Context context, SupportSQLiteDatabase databaseWriter) throws SQLException {
        // Opening here runs onUpgrade if needed, so the columns read below are those of version 8.
        SQLiteDatabase database = getReadableDatabase();

        Cursor cursor = database.rawQuery("SELECT * FROM flightTrackerResponses", null);
        try {
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {

                // Built fresh per row so no value carries over from the previous row.
                ContentValues values = new ContentValues(names.length);

                for (String name : names) {
                    int columnIndex = cursor.getColumnIndexOrThrow(name);
                    // Nulls are copied as explicit nulls, so the target column is set to NULL
                    // rather than left to its default.
                    if (cursor.isNull(columnIndex)) {
                        values.putNull(name);
                    } else if (columnNameEquals(name, LONG_FIELDS)) {
                        values.put(name, cursor.getLong(columnIndex));
                    } else if (name.equals(DEPARTURE_WAIT_TIME_ID)) {
                        values.put(name, cursor.getInt(columnIndex));
                    } else {
                        // Other columns follow the value's stored SQLite type in this row, not a
                        // declared schema type.
                        int type = cursor.getType(columnIndex);
                        switch (type) {
                            case Cursor.FIELD_TYPE_INTEGER:
                                values.put(name, cursor.getInt(columnIndex));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                values.put(name, cursor.getFloat(columnIndex));
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                values.put(name, cursor.getString(columnIndex));
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                values.put(name, cursor.getBlob(columnIndex));
                                break;
                            default:
                                values.putNull(name);
                        }
                    }
                }
                Integer departureWaitTimeId = values.getAsInteger(DEPARTURE_WAIT_TIME_ID);
                // Only non-negative ids are followed; a null or negative id means the row has no
                // wait time to copy.
                if (departureWaitTimeId != null && departureWaitTimeId >= 0) {
                    String encodedString = values.getAsString(ENCODED_STRING);
                    // Copied before the flight row is inserted, linked by the flight's encoded
                    // string.
                    migrateTsaWaitTime(database, databaseWriter, departureWaitTimeId, encodedString);
                }

                // Dropped before insert; the link now lives on the wait-time row as
                // flightTrackerId.
                values.remove(DEPARTURE_WAIT_TIME_ID);
                // CONFLICT_REPLACE lets the migration run over rows already present in the new
                // table without failing.
                databaseWriter.insert("flightTrackerResponses", SQLiteDatabase.CONFLICT_REPLACE, values);
            }
        } finally {
            // Runs on success and failure alike, so the legacy file is deleted even if some rows
            // were not copied.
            cursor.close();
            database.close();
            context.deleteDatabase(TripsDatabaseHelper.ORM_LITE_DATABASE_NAME);
        }

    }

    private boolean columnNameEquals(String name, String... columns) {
        for (String column : columns) {
            if (name.equals(column)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the TSA wait time row with the given id, linked to the given flight tracker response.
     */
    private void migrateTsaWaitTime(SQLiteDatabase database, SupportSQLiteDatabase databaseWriter, int id, String flightTrackerResponseId) {

        // Only these six columns are read; the old id is not carried over.
        String query = "SELECT airportCode, terminal, gate, waitTimeMinutes, createDate, waitTimeExceedsGiven FROM tsaWaitTimes WHERE id = ?";

        Cursor tsaWaitTimeCursor = database.rawQuery(query, new String[]{Integer.toString(id)});

        String[] names = tsaWaitTimeCursor.getColumnNames();
        try {
            ContentValues tsaWaitTimeValues = new ContentValues(names.length - 1);

            // At most the first matching row is copied; if none matches, nothing is inserted.
            if (tsaWaitTimeCursor.moveToFirst()) {
                for (int i = 0; i < names.length; i++) {

                    String name = tsaWaitTimeCursor.getColumnName(i);

                    int columnIndex = tsaWaitTimeCursor.getColumnIndexOrThrow(name);
                    // Unlike migrateData, null columns are left out, so the new table's defaults
                    // apply to them.
                    if (tsaWaitTimeCursor.isNull(columnIndex)) {
                        continue;
                    }

                    // Read as a long, since the type switch would use getInt for an integer value.
                    if (name.equals("createDate")) {
                        tsaWaitTimeValues.put(name, tsaWaitTimeCursor.getLong(columnIndex));
                    } else {
                        int type = tsaWaitTimeCursor.getType(columnIndex);
                        switch (type) {
                            case Cursor.FIELD_TYPE_INTEGER:
                                tsaWaitTimeValues.put(name, tsaWaitTimeCursor.getInt(columnIndex));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                tsaWaitTimeValues.put(name, tsaWaitTimeCursor.getFloat(columnIndex));
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                tsaWaitTimeValues.put(name, tsaWaitTimeCursor.getString(columnIndex));
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                tsaWaitTimeValues.put(name, tsaWaitTimeCursor.getBlob(columnIndex));
                                break;
                            default:
                                tsaWaitTimeValues.putNull(name);
                        }
                    }
                }
                // Set after the copied columns, so it always holds the flight's encoded string.
                tsaWaitTimeValues.put("flightTrackerId", flightTrackerResponseId);

                // Written to tsaWaitTime, a different table name from the legacy tsaWaitTimes that
                // was read.
                databaseWriter.insert("tsaWaitTime", SQLiteDatabase.CONFLICT_REPLACE, tsaWaitTimeValues);
            }
        } finally {
            tsaWaitTimeCursor.close();
        }
    }
}
