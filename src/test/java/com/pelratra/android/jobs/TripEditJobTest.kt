/*
 * Simulates a trip that was edited elsewhere and is missing on this device. It creates the trip,
 * deletes only the local copy, marks the trip as updated by a silent notification and submits a
 * TripEditJob through the JobManager. It then polls for up to 20 seconds until the trip is stored
 * again and its mark is cleared, and asserts both.
 */
package com.pelratra.android.jobs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.trips.data.RoomTripRepository
import com.pelratra.android.core.jobs.JobManager
import com.pelratra.android.forgetEarlierWorkManager
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.common.TripsPreferenceStore
import com.pelratra.android.trips.details.TripDetailsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class TripEditJobTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Resolved while the test instance is built, so a Koin container must already be running at
     * that point.
     */
    private val koin = GlobalContext.get()

    @Before
    fun setUp() = forgetEarlierWorkManager()


    @Test
    fun tripEditedElsewhereAndMissingHereIsFetchedByTheJob() {
        accounts.signUp("eve@example.com")
        accounts.signIn("eve@example.com")
        // The trip is made through the app, then only this device's copy is dropped.
        val repository = TripDetailsRepository.newInstance(context)
        // offMain returns the block's last value, here the id of the created trip.
        val tripId = offMain {
            val id = repository.editTrip(mapOf("name" to "Lisbon")).blockingGet().trip.encodedTripId
            // blockingAwait makes the local delete finish before the trip is marked and the job is
            // submitted.
            repository.deleteTripLocally(id).blockingAwait()
            id
        }
        // The mark is set before the job runs, so its clearing by the job can be seen below.
        TripsPreferenceStore.addTripUpdatedFromSilentNotification(context, tripId)

        koin.get<JobManager>().submitJob(TripEditJob(tripId, null))

        val stored = offMain {
            val deadline = System.currentTimeMillis() + 20_000
            // The job stores the trip, then clears its mark as updated by a silent notification.
            while ((RoomTripRepository(context).getTrip(tripId) == null ||
                    TripsPreferenceStore.getTripsUpdatedFromSilentNotification(context).contains(tripId)) &&
                System.currentTimeMillis() < deadline) {
                // The loop polls every 20 ms; after the deadline it ends and the assertions below
                // fail instead.
                Thread.sleep(20)
            }
            RoomTripRepository(context).getTrip(tripId)
        }
        assertEquals("Lisbon", stored.trip.tripName)
        // The trip being back is not enough; the job must also have removed its
        // silent-notification mark.
        assertFalse(TripsPreferenceStore.getTripsUpdatedFromSilentNotification(context).contains(tripId))
    }
}
