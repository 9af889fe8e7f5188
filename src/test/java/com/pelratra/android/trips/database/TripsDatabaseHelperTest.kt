/*
 * Checks the move from a legacy SQLite database to the Room trips database. The test writes a
 * legacy file with one tracked-flight row and sets its version. It then resets the Room singleton,
 * deletes the Room file and opens Room again. The row must be copied over and the legacy file
 * gone. stopKoin after each test ends the global Koin context.
 */
package com.pelratra.android.trips.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.offMain
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class TripsDatabaseHelperTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aNewTripsDatabaseTakesTheLegacyDatabasesTrackedFlightsAndDropsIt() {
        val legacyFile = app.getDatabasePath(TripsDatabaseHelper.ORM_LITE_DATABASE_NAME).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(legacyFile, null).use { legacy ->
            legacy.execSQL("CREATE TABLE flightTrackerResponses (encodedString TEXT, airlineCode TEXT, scheduledDepartureGateTime INTEGER, " +
                "scheduledArrivalGateTime INTEGER, responseTimestamp INTEGER, departureWaitTime_id INTEGER)")
            legacy.execSQL("INSERT INTO flightTrackerResponses VALUES ('TP-1350-LIS-2027-01-15', 'TP', 1800000000000, 1800003300000, 1700000000000, NULL)")
            // The version is written before use closes the file, so it is what the legacy file
            // carries when Room opens.
            legacy.version = 8
        }
        // As on an update of the app: the trips database is made anew (the instance is one per process).
        TripsRoomDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        app.deleteDatabase("kayak_room.db")

        // With the cached instance cleared by reflection and its file deleted, getInstance builds
        // a new database, and that path is expected to take the legacy rows and drop the legacy
        // file.
        val flights = offMain { TripsRoomDatabase.getInstance(app).flightTrackerDao().allTrackedFlights }

        // Only the encoded string of each copied row is compared, and the list must hold exactly
        // the one row written above.
        assertEquals(listOf("TP-1350-LIS-2027-01-15"), flights.map { it.encodedString })
        assertFalse(TripsDatabaseHelper.ORM_LITE_DATABASE_NAME in app.databaseList())
    }
}
