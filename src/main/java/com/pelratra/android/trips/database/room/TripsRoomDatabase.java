/*
 * Defines the app's single Room database, holding trips, boarding passes, flight tracking, booking
 * receipts and inbox challenges, along with every schema step from version 1 up to 26. getInstance
 * lazily builds one shared instance from the application context. It registers each migration so
 * that Room can chain them by their start and end versions when it opens an older file. When Room
 * creates the file from scratch, a creation callback copies data across from a legacy trips
 * database if the app still has one. Callers reach the tables only through the DAO accessors at
 * the end.
 */
package com.pelratra.android.trips.database.room;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;

import com.pelratra.android.core.util.Logger;
import com.pelratra.android.trips.database.TripsDatabaseHelper;
import com.pelratra.android.trips.database.room.daos.BaseChallengeDao;
import com.pelratra.android.trips.database.room.daos.BoardingPassDao;
import com.pelratra.android.trips.database.room.daos.BookingReceiptDao;
import com.pelratra.android.trips.database.room.daos.BookingReceiptDaoImpl;
import com.pelratra.android.trips.database.room.daos.ConnectYourInboxChallengeDaoImpl;
import com.pelratra.android.trips.database.room.daos.FlightTrackerDao;
import com.pelratra.android.trips.database.room.daos.TripDetailsDao;
import com.pelratra.android.trips.database.room.daos.TripSummaryDao;
import com.pelratra.android.trips.database.converters.ChallengeConverters;
import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.details.bookingReceipt.BookingReceipt;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.models.summaries.TripDisplayMessage;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import androidx.sqlite.db.SupportSQLiteDatabase;

import boardingpass.BoardingPass;
import boardingpass.BoardingPassSegment;
import boardingpass.BoardingPassTripData;
import connectyourinbox.ConnectYourInboxChallenge;
import entities.EventDetailsEntity;
import entities.TripNoteEntity;
import tripsgson.TripsGsonHolder;

/**
 * Room checks the opened schema against these entity classes after migrating and refuses to open
 * on a mismatch, so every migration must leave tables, columns, indices and foreign keys exactly
 * as the entities describe. Raising version needs a migration that ends at the new number, or the
 * destructive fallback wipes stored data. ChallengeConverters applies to all entities and DAOs of
 * this database, and exportSchema=false means no schema file is written.
 */
@Database(entities = {TripSummary.class, TripsGeneralDisplayMessage.class, TripDetails.class, TripShare.class,
        TripDay.class, EventFragment.class, EventDetailsEntity.class, TripNoteEntity.class, TripDisplayMessage.class,
        BoardingPass.class, BoardingPassSegment.class, BoardingPassTripData.class, BookingReceipt.class,
        FlightTrackerResponse.class, ConnectYourInboxChallenge.class}, version = 26, exportSchema = false)
@TypeConverters({ChallengeConverters.class})
public abstract class TripsRoomDatabase extends RoomDatabase {
    // Room opens this file in the app's database directory; a different name would start a new
    // empty database and leave the old file where it is.
    private static final String DATABASE_NAME = "kayak_room.db";
    // Lazily created shared instance, read and written only inside the synchronized getInstance.
    private static TripsRoomDatabase instance = null;

    // Adds the summary and details tables plus the share, day, event fragment and event details
    // tables that hang off trip details. Every child foreign key cascades on update and delete, so
    // removing or re-keying a details row carries through to its shares, days and event details,
    // and through days on to their event fragments. IF NOT EXISTS leaves an already present table
    // untouched, old columns included.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String tripSummaryQuery = "  CREATE TABLE IF NOT EXISTS `trips_summaries_table` ( "
                    + "`encodedTripId` TEXT NOT NULL, "
                    + " `tripHash` TEXT, "
                    + "`modificationTimestamp` INTEGER NOT NULL, "
                    + "`ctid` TEXT, "
                    + " `destinationId` TEXT, "
                    + " `destinationName` TEXT, "
                    + "`tripName` TEXT, "
                    + "`startTimestamp` INTEGER NOT NULL, "
                    + "`endTimestamp` INTEGER NOT NULL, "
                    + "`editor` INTEGER NOT NULL, "
                    + "`ownerUid` INTEGER NOT NULL, "
                    + "`sharedName` TEXT, "
                    + " `sharingString` TEXT, "
                    + "`shareUrl` TEXT, "
                    + "`majorTypes` TEXT, "
                    + "`upcoming` INTEGER NOT NULL, "
                    + "`destinationImageUrl` TEXT, "
                    + "`destinationImagePath` TEXT, "
                    + "PRIMARY KEY(`encodedTripId`))";
            database.execSQL(tripSummaryQuery);

            String tripDetailsQuery = "CREATE TABLE IF NOT EXISTS `trips_details_table` ( "
                    + "`encodedTripId` TEXT NOT NULL, "
                    + "`tripName` TEXT, "
                    + "`destination` TEXT, "
                    + "`destinationId` TEXT, "
                    + "`destinationImageUrl` TEXT, "
                    + "`notes` TEXT, "
                    + "`shareUrl` TEXT, "
                    + "`upcoming` INTEGER NOT NULL, "
                    + "`startTimestamp` INTEGER NOT NULL, "
                    + "`endTimestamp` INTEGER NOT NULL, "
                    + "`modificationTimestamp` INTEGER NOT NULL, "
                    + "`focusTripEventId` INTEGER NOT NULL, "
                    + "`focusLegnum` INTEGER NOT NULL, "
                    + "`focusSegnum` INTEGER NOT NULL, "
                    + "`permissions` TEXT, "
                    + "`userNotificationPreferences` TEXT, "
                    + "PRIMARY KEY(`encodedTripId`))";
            database.execSQL(tripDetailsQuery);

            String tripSharesQuery = "CREATE TABLE IF NOT EXISTS `trips_shares_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripDetailsId` TEXT, "
                    + "`editor` INTEGER NOT NULL, "
                    + "`accountConfirmed` INTEGER NOT NULL, "
                    + "`owner` INTEGER NOT NULL, "
                    + "`currentUser` INTEGER NOT NULL, "
                    + "`displayName` TEXT, "
                    + "`encodedUid` TEXT, "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(tripSharesQuery);

            // Each foreign key column gets an index named the way Room derives it from table and
            // column, so schema validation finds it. Cascading deletes can then find child rows
            // through the index.
            String tripSharesIndexQuery = "CREATE INDEX IF NOT EXISTS `index_trips_shares_table_tripDetailsId` ON `trips_shares_table` (`tripDetailsId`)";
            database.execSQL(tripSharesIndexQuery);

            String tripDaysQuery = "CREATE TABLE IF NOT EXISTS `trips_days_table` ( "
                    + "`id` TEXT NOT NULL, "
                    + "`tripDetailsId` TEXT, "
                    + "`dateTimestamp` INTEGER NOT NULL, "
                    + "`cityName` TEXT, "
                    + "PRIMARY KEY(`id`), "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(tripDaysQuery);

            String tripDaysIndexQuery = "CREATE INDEX IF NOT EXISTS `index_trips_days_table_tripDetailsId` ON `trips_days_table` (`tripDetailsId`)";
            database.execSQL(tripDaysIndexQuery);

            String tripEventsFragmentsQuery = "CREATE TABLE IF NOT EXISTS `trips_events_fragments_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripEventId` INTEGER NOT NULL, "
                    + "`tripDayId` TEXT, "
                    + "`legnum` INTEGER NOT NULL, "
                    + "`segnum` INTEGER NOT NULL, "
                    + "`timeZoneId` TEXT, "
                    + "`fragmentTimestamp` INTEGER NOT NULL, "
                    + "`searchTimestamp` INTEGER NOT NULL, "
                    + "`type` TEXT, "
                    + "`subtype` TEXT, "
                    + "`savedGroupEventIds` TEXT, "
                    + "FOREIGN KEY(`tripDayId`) REFERENCES `trips_days_table`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(tripEventsFragmentsQuery);

            String tripEventsFragmentsIndexQuery = "CREATE INDEX IF NOT EXISTS `index_trips_events_fragments_table_tripDayId` ON `trips_events_fragments_table` (`tripDayId`)";
            database.execSQL(tripEventsFragmentsIndexQuery);

            String tripEventsDetailsQuery = "CREATE TABLE IF NOT EXISTS `trips_events_details_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripDetailsId` TEXT, "
                    + "`eventDetailsJson` TEXT, "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(tripEventsDetailsQuery);

            String tripEventsDetailsIndexQuery = "CREATE INDEX IF NOT EXISTS `index_trips_events_details_table_tripDetailsId` ON `trips_events_details_table` (`tripDetailsId`)";
            database.execSQL(tripEventsDetailsIndexQuery);

        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new column is nullable and has no default, so rows already stored get NULL.
            String addAircraftToFlightTrackerResposQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN aircraftTypeName TEXT";
            database.execSQL(addAircraftToFlightTrackerResposQuery);
        }
    };

    // Adds the boarding pass tables as a chain. Segments reference a pass by encodedId and trip
    // data references a segment by id, both with cascading foreign keys, so deleting a pass also
    // removes its segments and their trip data.
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String boardingPassTableQuery = "CREATE TABLE IF NOT EXISTS `boarding_pass` ("
                    + "`encodedId` TEXT NOT NULL, "
                    + "`creationDateTime` INTEGER NOT NULL, "
                    + "`imageData` TEXT, "
                    + "`mimeType` TEXT, "
                    + "`originalImage` INTEGER NOT NULL, "
                    + "`originalBarcodeFormat` TEXT, "
                    + "`actualBarcodeFormat` TEXT, "
                    + "`firstName` TEXT, "
                    + "`lastName` TEXT, "
                    + "PRIMARY KEY(`encodedId`))";
            database.execSQL(boardingPassTableQuery);

            // dateOfFlightTimestamp is the only INTEGER here that may be NULL; tsaPrecheck is a
            // required integer flag.
            String boardingPassSegmentTableQuery = "CREATE TABLE IF NOT EXISTS `boarding_pass_segment` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`confirmationNumber` TEXT, "
                    + "`departureCityName` TEXT, "
                    + "`departureAirportCode` TEXT, "
                    + "`departureTimezoneId` TEXT, "
                    + "`arrivalCityName` TEXT, "
                    + "`arrivalAirportCode` TEXT, "

                    + "`airlineCode` TEXT, "

                    + "`airlineName` TEXT, "
                    + "`flightNumber` TEXT, "
                    + "`dateOfFlight` TEXT, "
                    + "`dateOfFlightTimestamp` INTEGER, "
                    + "`seatNumber` TEXT, "
                    + "`tsaPrecheck` INTEGER NOT NULL, "
                    + "`cabinClassName` TEXT, "

                    + "`boardingPassId` TEXT, "
                    + "`flightStatusId` TEXT, "
                    + "FOREIGN KEY(`boardingPassId`) REFERENCES `boarding_pass`(`encodedId`) ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(boardingPassSegmentTableQuery);

            String boardingPassSegmentTableIndexQuery = "CREATE  INDEX IF NOT EXISTS `index_boarding_pass_segment_boardingPassId` ON `boarding_pass_segment` (`boardingPassId`)";
            database.execSQL(boardingPassSegmentTableIndexQuery);

            String boardingPassTripDataTableQuery = "CREATE TABLE IF NOT EXISTS `boarding_pass_trip_data` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`departureTimestamp` INTEGER NOT NULL, "
                    + "`departureTimezoneId` TEXT, "
                    + "`boardingPassSegmentId` INTEGER NOT NULL, "
                    + "FOREIGN KEY(`boardingPassSegmentId`) REFERENCES `boarding_pass_segment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(boardingPassTripDataTableQuery);

            String boardingPassTripDataTableIndexQuery = "CREATE  INDEX IF NOT EXISTS `index_boarding_pass_trip_data_boardingPassSegmentId` ON `boarding_pass_trip_data` (`boardingPassSegmentId`)";
            database.execSQL(boardingPassTripDataTableIndexQuery);

        }
    };

    // Creates a table of binary data keyed by a text id, with a required creation time and an
    // optional expiry time.
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String parcelizedDataTableQuery = "CREATE TABLE IF NOT EXISTS `parcelized_data` ("
                    + "`id` TEXT NOT NULL, "
                    + "`creationTimestamp` INTEGER NOT NULL, "
                    + "`expiresTimestamp` INTEGER, "
                    + "`data` BLOB NOT NULL, "
                    + "PRIMARY KEY(`id`))";
            database.execSQL(parcelizedDataTableQuery);
        }
    };

    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Without IF EXISTS this statement throws when the table is absent, so the step relies
            // on the file having the table, as one coming through MIGRATION_4_5 does.
            String dropParcelizedDataTableQuery = "DROP TABLE `parcelized_data`";
            database.execSQL(dropParcelizedDataTableQuery);
        }
    };

    // Creates the booking receipts table, keyed by eventId, with each row's metadata text
    // required.
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String dropParcelizedDataTableQuery = "CREATE TABLE IF NOT EXISTS `booking_receipts` (`eventId` PRIMARY KEY, `metadata` TEXT NOT NULL)";
            database.execSQL(dropParcelizedDataTableQuery);
        }
    };

    // Adds trip notes whose required tripDetailsId references trip details with cascade, so a
    // trip's notes are removed along with it. The index is the one Room expects for that foreign
    // key.
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String tripNoteTable = "CREATE TABLE IF NOT EXISTS `trips_notes_table` ("
                    + "`id` TEXT NOT NULL, "
                    + "`tripDetailsId` TEXT NOT NULL, "
                    + "`noteJson` TEXT NOT NULL, "
                    + "PRIMARY KEY(`id`), "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(tripNoteTable);

            String tripNoteTableIndex = "CREATE INDEX IF NOT EXISTS `index_trips_notes_table_tripDetailsId` ON `trips_notes_table` (`tripDetailsId`)";
            database.execSQL(tripNoteTableIndex);
        }
    };

    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // SQLite adds one column per ALTER TABLE statement, so latitude and longitude take two
            // statements. Both are nullable REAL, which leaves NULL in existing rows.
            String latQuery = "ALTER TABLE `trips_details_table` ADD COLUMN destinationLat REAL";
            database.execSQL(latQuery);

            String lonQuery = "ALTER TABLE `trips_details_table` ADD COLUMN destinationLon REAL";
            database.execSQL(lonQuery);
        }
    };


    // Removes ownerUid by rebuilding the summaries table instead of changing it in place. The data
    // is copied into a backup table that has every other column, the original is dropped, and the
    // backup takes its name. The two owner columns are added only after the rebuilt table carries
    // the final name.
    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String summaryTableBackupQuery = "CREATE TABLE IF NOT EXISTS `trips_summaries_table_backup` ( "
                    + "`encodedTripId` TEXT NOT NULL, "
                    + "`tripHash` TEXT, "
                    + "`modificationTimestamp` INTEGER NOT NULL, "
                    + "`ctid` TEXT, "
                    + "`destinationId` TEXT, "
                    + "`destinationName` TEXT, "
                    + "`tripName` TEXT, "
                    + "`startTimestamp` INTEGER NOT NULL, "
                    + "`endTimestamp` INTEGER NOT NULL, "
                    + "`editor` INTEGER NOT NULL, "
                    + "`sharedName` TEXT, "
                    + "`sharingString` TEXT, "
                    + "`shareUrl` TEXT, "
                    + "`majorTypes` TEXT, "
                    + "`upcoming` INTEGER NOT NULL, "
                    + "`destinationImageUrl` TEXT, "
                    + "`destinationImagePath` TEXT, "
                    + "PRIMARY KEY(`encodedTripId`))";
            database.execSQL(summaryTableBackupQuery);

            // Columns are named explicitly because INSERT ... SELECT maps values by position, and
            // this list matches the backup's column order exactly; ownerUid is the single column
            // left out.
            String dataToBackupQuery = "INSERT INTO `trips_summaries_table_backup` SELECT "
                    + " `encodedTripId`, "
                    + "`tripHash`, "
                    + "`modificationTimestamp`, "
                    + "`ctid`, "
                    + "`destinationId`, "
                    + "`destinationName`, "
                    + "`tripName`, "
                    + "`startTimestamp`, "
                    + "`endTimestamp`, "
                    + "`editor`, "
                    + "`sharedName`, "
                    + "`sharingString`, "
                    + "`shareUrl`, "
                    + "`majorTypes`, "
                    + "`upcoming`, "
                    + "`destinationImageUrl`, "
                    + "`destinationImagePath`"
                    + " FROM `trips_summaries_table`";

            database.execSQL(dataToBackupQuery);

            // The original must be dropped before the rename, because its name stays taken until
            // then.
            String dropSummaryTableQuery = "DROP TABLE IF EXISTS `trips_summaries_table`";
            database.execSQL(dropSummaryTableQuery);

            String alterTableQuery = "ALTER TABLE `trips_summaries_table_backup` RENAME TO `trips_summaries_table`";
            database.execSQL(alterTableQuery);

            String dropBackupTableQuery = "DROP TABLE IF EXISTS `trips_summaries_table_backup`";
            database.execSQL(dropBackupTableQuery);

            // SQLite only lets an added column be NOT NULL when it has a non-null default, so
            // every existing summary gets owner = 0.
            String ownerQuery = "ALTER TABLE `trips_summaries_table` ADD COLUMN `owner` INTEGER NOT NULL DEFAULT 0";
            database.execSQL(ownerQuery);

            // encodedOwnerUid is nullable text and stays NULL on the copied rows.
            String userIdForOwner = "ALTER TABLE `trips_summaries_table` ADD COLUMN `encodedOwnerUid` TEXT";
            database.execSQL(userIdForOwner);

        }
    };

    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF EXISTS keeps the step from failing on a file where this table was never created.
            String dropTsaTableQuery = "DROP TABLE IF EXISTS `TsaWaitTime`";
            database.execSQL(dropTsaTableQuery);
        }
    };


    // Adds ten nullable diversion columns to flight tracker responses, one statement each because
    // SQLite adds one column per ALTER TABLE. Existing rows get NULL in all of them.
    private static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String divertedCityQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedCity TEXT";
            database.execSQL(divertedCityQuery);

            String divertedAirportQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirport TEXT";
            database.execSQL(divertedAirportQuery);

            String divertedAirportNameQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportName TEXT";
            database.execSQL(divertedAirportNameQuery);

            String divertedAirportCityQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportCity TEXT";
            database.execSQL(divertedAirportCityQuery);

            String divertedAirportStateQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportState TEXT";
            database.execSQL(divertedAirportStateQuery);

            String divertedAirportCountryQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportCountry TEXT";
            database.execSQL(divertedAirportCountryQuery);

            String divertedAirportLatitudeQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportLatitude REAL";
            database.execSQL(divertedAirportLatitudeQuery);

            String divertedAirportLongitudeQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportLongitude REAL";
            database.execSQL(divertedAirportLongitudeQuery);

            String divertedTimezoneIDQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedTimezoneID TEXT";
            database.execSQL(divertedTimezoneIDQuery);

            String divertedTimezoneOffsetQuery = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedTimezoneOffset INTEGER";
            database.execSQL(divertedTimezoneOffsetQuery);


        }
    };

    private static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The NOT NULL column needs DEFAULT 0, which also sets publicAccess to 0 on every trip
            // details row already stored.
            String publicAccessQuery = "ALTER TABLE `trips_details_table` ADD COLUMN `publicAccess` INTEGER NOT NULL DEFAULT 0";
            database.execSQL(publicAccessQuery);
        }
    };

    // Adds a business flag, 0 for existing summaries, and a nullable approvalSummary text.
    private static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String businessQuery = "ALTER TABLE `trips_summaries_table` ADD COLUMN `business` INTEGER NOT NULL DEFAULT 0";
            database.execSQL(businessQuery);

            String approvalSummaryQuery = "ALTER TABLE `trips_summaries_table` ADD COLUMN `approvalSummary` TEXT";
            database.execSQL(approvalSummaryQuery);
        }
    };

    // Adds a nullable warning message to summaries and creates two display message tables. One is
    // tied to a trip's details by a cascading foreign key with its index. The other, the general
    // table, has no link to any trip.
    private static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            String addWarningMessageToSummaryQuery = "ALTER TABLE `trips_summaries_table` ADD COLUMN `localizedWarningMessage` TEXT";
            database.execSQL(addWarningMessageToSummaryQuery);

            String displayMessagesTableQuery = "CREATE TABLE IF NOT EXISTS `trips_details_display_messages_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripDetailsId` TEXT, "
                    + "`localizedHeaderText` TEXT, "
                    + "`localizedText` TEXT, "
                    + "`localizedLinkText` TEXT, "
                    + "`linkUrl` TEXT, "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(displayMessagesTableQuery);

            String displayMessagesTableIndexQuery = "CREATE INDEX IF NOT EXISTS `index_trips_details_display_messages_table_tripDetailsId` ON `trips_details_display_messages_table` (`tripDetailsId`)";
            database.execSQL(displayMessagesTableIndexQuery);

            String displayMessagesGeneralTableQuery = "CREATE TABLE IF NOT EXISTS `trips_general_display_messages_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`localizedHeaderText` TEXT, "
                    + "`localizedText` TEXT, "
                    + "`localizedLinkText` TEXT, "
                    + "`linkUrl` TEXT)";

            database.execSQL(displayMessagesGeneralTableQuery);

        }
    };

    // Recreates the event details table to add a required tripEventId, filled for old rows by
    // parsing each row's stored JSON. The new table also makes tripDetailsId and eventDetailsJson
    // required, which plain ALTER TABLE cannot impose on existing columns.
    private static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // rename table
            String renameTripDetailsEventTableQuery = "ALTER TABLE `trips_events_details_table` RENAME TO `trips_events_details_table_old`";
            database.execSQL(renameTripDetailsEventTableQuery);

            // drop index
            String dropTripDetailsEventTableIndexQuery = "DROP INDEX IF EXISTS `index_trips_events_details_table_tripDetailsId`";
            // The index keeps its name after the rename, still attached to the old table. Without
            // this drop, CREATE INDEX IF NOT EXISTS below would find the name taken and do
            // nothing, and dropping the old table at the end would leave the new table with no
            // index.
            database.execSQL(dropTripDetailsEventTableIndexQuery);

            // create new table
            String tripEventsDetailsQuery = "CREATE TABLE IF NOT EXISTS `trips_events_details_table` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripDetailsId` TEXT NOT NULL, "
                    + "`eventDetailsJson` TEXT NOT NULL, "
                    + "`tripEventId` TEXT NOT NULL, "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(tripEventsDetailsQuery);

            // create index for new table
            String tripEventsDetailsIndexQuery = "CREATE INDEX IF NOT EXISTS `index_trips_events_details_table_tripDetailsId` ON `trips_events_details_table` (`tripDetailsId`)";
            database.execSQL(tripEventsDetailsIndexQuery);

            // migrate data
            String eventDetailsQuery = "SELECT `tripDetailsId`, `eventDetailsJson` FROM `trips_events_details_table_old` ORDER BY `id`";
            // Rows are read in id order so the new table, which hands out fresh autoincrement ids,
            // keeps their relative order; the old ids themselves are not copied.
            final Cursor existingDataCursor = database.query(eventDetailsQuery);
            try {
                // All inserts run in one transaction so they take effect together. The finally
                // block ends the transaction and closes the cursor whether or not a parse or an
                // insert throws.
                database.beginTransaction();

                while (existingDataCursor.moveToNext()) {
                    final String tripDetailsId = existingDataCursor.getString(existingDataCursor.getColumnIndex("tripDetailsId"));
                    final String jsonData = existingDataCursor.getString(existingDataCursor.getColumnIndex("eventDetailsJson"));
                    // The id is taken by deserializing the stored JSON as EventDetails with the
                    // shared trips Gson and converting getTripEventId to text. For example, a row
                    // whose parsed EventDetails returns 42 gets tripEventId "42".
                    final String tripEventId = String.valueOf(TripsGsonHolder.TRIPS_GSON.fromJson(jsonData,
                            EventDetails.class).getTripEventId());

                    final ContentValues values = new ContentValues();
                    values.put("tripDetailsId", tripDetailsId);
                    values.put("eventDetailsJson", jsonData);
                    values.put("tripEventId", tripEventId);
                    // 0 is SQLiteDatabase.CONFLICT_NONE, a plain insert with no conflict clause;
                    // the id column is left out so SQLite assigns it.
                    database.insert("trips_events_details_table", 0, values);
                }
                // Without this call, endTransaction rolls back every insert made in the loop.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                existingDataCursor.close();
            }

            // drop old table
            String dropOldEventDetailsTableQuery = "DROP TABLE IF EXISTS `trips_events_details_table_old`";
            // Runs only after the copy loop has finished, so the old rows are no longer needed.
            database.execSQL(dropOldEventDetailsTableQuery);
        }
    };

    private static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing trip details rows get isBusiness = 0, as required for a NOT NULL added
            // column.
            String isBusinessTripQuery = "ALTER TABLE `trips_details_table` ADD COLUMN `isBusiness` INTEGER NOT NULL DEFAULT 0";
            database.execSQL(isBusinessTripQuery);
        }
    };

    private static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // cartItemCount starts at 0 for every summary already stored.
            String cartCountQuery = "ALTER TABLE `trips_summaries_table` ADD COLUMN `cartItemCount` INTEGER NOT NULL DEFAULT 0";
            database.execSQL(cartCountQuery);
        }
    };

    private static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // cartCheckoutPath is nullable, so existing trip details rows hold NULL.
            String cartCheckoutPathQuery = "ALTER TABLE `trips_details_table` ADD COLUMN `cartCheckoutPath` TEXT";
            database.execSQL(cartCheckoutPathQuery);
        }
    };

    static final Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing summaries get wishlist = 0; the NOT NULL constraint needs that default.
            String wishlistCountQuery = "ALTER TABLE `trips_summaries_table` ADD COLUMN `wishlist` INTEGER NOT NULL DEFAULT 0";
            database.execSQL(wishlistCountQuery);
        }
    };

    static final Migration MIGRATION_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // The same nullable REAL pair that MIGRATION_8_9 added to trip details, now added to
            // summaries, one column per statement.
            String latQuery = "ALTER TABLE `trips_summaries_table` ADD COLUMN `destinationLat` REAL";
            database.execSQL(latQuery);

            String lonQuery = "ALTER TABLE `trips_summaries_table` ADD COLUMN `destinationLon` REAL";
            database.execSQL(lonQuery);
        }
    };

    static final Migration MIGRATION_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // fullTripId is nullable text on trip details; MIGRATION_24_25 later adds the same
            // column to summaries.
            String fullTripIdQuery = "ALTER TABLE `trips_details_table`"
                    + " ADD COLUMN `fullTripId` TEXT";
            database.execSQL(fullTripIdQuery);

        }
    };

    static final Migration MIGRATION_23_24 = new Migration(23, 24) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Both new share columns are nullable text, so existing share rows read NULL for email
            // and avatar.
            String emailQuery = "ALTER TABLE `trips_shares_table`"
                    + " ADD COLUMN `emailAddress` TEXT";
            database.execSQL(emailQuery);

            String avatarQuery = "ALTER TABLE `trips_shares_table`"
                    + " ADD COLUMN `avatarUrl` TEXT";
            database.execSQL(avatarQuery);

        }
    };

    static final Migration MIGRATION_24_25 = new Migration(24, 25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Mirrors the fullTripId column MIGRATION_22_23 put on trip details; existing
            // summaries get NULL.
            String fullTripIdQuery = "ALTER TABLE `trips_summaries_table`"
                    + " ADD COLUMN `fullTripId` TEXT";
            database.execSQL(fullTripIdQuery);

        }
    };

    // Returns the one shared database and builds it on the first call. synchronized makes
    // concurrent first calls build it only once. The application context is used so the long-lived
    // instance does not hold on to the caller's context, such as an Activity.
    public static synchronized TripsRoomDatabase getInstance(final Context context) {
        if (instance == null) {
            final Context appContext = context.getApplicationContext();
            // Room chooses migrations by their start and end versions, so the order of the
            // addMigrations calls does not matter. The last step,
            // ConnectYourInboxChallengeMigration, ends at 26, matching the annotation's version.
            // When no chain of registered migrations leads from a file's version to 26,
            // fallbackToDestructiveMigration drops and recreates all tables instead of failing,
            // losing stored data.
            instance = (TripsRoomDatabase) Room.databaseBuilder(appContext, TripsRoomDatabase.class, DATABASE_NAME)
                    .addCallback(new RoomDatabase.Callback() {
                        // Room calls onCreate only when it creates the database file fresh, not
                        // when it opens or migrates an existing one.
                        @Override
                        public void onCreate(SupportSQLiteDatabase database) {
                            // carry data over from the legacy trips database, if the app still has one
                            boolean oldTripsDatabaseFileExists = false;
                            // The app's database names are scanned for the legacy file; if none
                            // matches, creation finishes with empty tables.
                            final String[] availableDatabases = appContext.databaseList();
                            int count = availableDatabases.length;
                            for (int i = 0; i < count; i++) {
                                if (availableDatabases[i].equals("kayak.db")) {
                                    oldTripsDatabaseFileExists = true;
                                    break;
                                }
                            }
                            if (!oldTripsDatabaseFileExists) {
                                return;
                            }
                            // migrateData receives the newly created database so it can write the
                            // legacy data straight into these tables.
                            final TripsDatabaseHelper oldTripsDatabaseHelper = new TripsDatabaseHelper(appContext);
                            try {
                                oldTripsDatabaseHelper.migrateData(appContext, database);
                            } catch (SQLException e) {
                                Logger.crashlytics(e);
                            }
                        }
                    })
                    .fallbackToDestructiveMigration()
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .addMigrations(MIGRATION_8_9)
                    .addMigrations(MIGRATION_9_10)
                    .addMigrations(MIGRATION_10_11)
                    .addMigrations(MIGRATION_12_13)
                    .addMigrations(MIGRATION_13_14)
                    .addMigrations(MIGRATION_14_15)
                    .addMigrations(MIGRATION_15_16)
                    .addMigrations(MIGRATION_16_17)
                    .addMigrations(MIGRATION_17_18)
                    .addMigrations(MIGRATION_18_19)
                    .addMigrations(MIGRATION_19_20)
                    .addMigrations(MIGRATION_20_21)
                    .addMigrations(MIGRATION_21_22)
                    .addMigrations(MIGRATION_22_23)
                    .addMigrations(MIGRATION_23_24)
                    .addMigrations(MIGRATION_24_25)
                    .addMigrations(new ConnectYourInboxChallengeMigration())
                    .build();
        }

        // Later calls return this same instance regardless of the context passed.
        return instance;
    }

    /**
     * Room generates these DAO implementations, except the two kept in daos/ (challenge and
     * booking receipts), and every DAO works on this same database.
     */
    public BaseChallengeDao connectYourInboxChallengeDao() {
        // Each call builds a new challenge DAO around this database rather than returning a cached
        // one.
        return new ConnectYourInboxChallengeDaoImpl(this);
    }

    public abstract FlightTrackerDao flightTrackerDao();

    public abstract TripSummaryDao tripSummaryRoomDao();

    public abstract TripDetailsDao tripDetailsRoomDao();

    public abstract BoardingPassDao boardingPassRoomDao();

    public BookingReceiptDao bookingReceiptRoomDao() {
        // As with the challenge DAO, every call constructs a fresh booking receipt DAO bound to
        // this instance.
        return new BookingReceiptDaoImpl(this);
    }
}
