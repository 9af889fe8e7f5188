package com.pelratra.android.trips.database.room;

import e2.g_2;

/**
 * Schema step from version 25 to 26 that adds the inbox challenge table. Only error_name may be
 * NULL.
 */
final class ConnectYourInboxChallengeMigration extends Z1.b_2 {
    public ConnectYourInboxChallengeMigration() {
        super(25, 26);
    }

    @Override
    public void migrate(g_2 database) {
        database.q("CREATE TABLE IF NOT EXISTS `trips_connect_your_inbox_challenge` ("
                + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`platform` TEXT NOT NULL, "
                + "`timeout` INTEGER NOT NULL, "
                + "`status` TEXT NOT NULL, "
                + "`error_name` TEXT)");
    }
}
