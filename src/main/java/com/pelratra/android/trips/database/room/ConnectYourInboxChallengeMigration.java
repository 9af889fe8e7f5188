/*
 * Moves the database from version 25 to 26 by creating the inbox challenge table;
 * TripsRoomDatabase registers it alongside its other migrations.
 */
package com.pelratra.android.trips.database.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ConnectYourInboxChallengeMigration extends Migration {
    public ConnectYourInboxChallengeMigration() {
        super(25, 26);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS keeps the step from failing on an existing table, and error_name is the
        // one column that may hold NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `trips_connect_your_inbox_challenge` ("
                + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`platform` TEXT NOT NULL, "
                + "`timeout` INTEGER NOT NULL, "
                + "`status` TEXT NOT NULL, "
                + "`error_name` TEXT)");
    }
}
