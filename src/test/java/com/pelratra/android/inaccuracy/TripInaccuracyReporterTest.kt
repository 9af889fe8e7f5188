/*
 * Signs up an account, creates a trip through TripDetailsRepository and sends feedback on it with
 * TripInaccuracyReporter. It checks that the trip returned is the same one and that the rule's
 * backend received a POST to the feedback path.
 */
package com.pelratra.android.inaccuracy

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.details.TripDetailsRepository
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TripInaccuracyReporterTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun feedbackOnATripIsSentAndThatTripIsRefreshed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        accounts.signUp("lee@example.com")
        // Both ids are written inside the thread and read only after join, which makes the writes
        // visible here.
        var refreshedTripId: String? = null
        var tripId: String? = null
        // The trips database refuses the main thread.
        thread {
            tripId = TripDetailsRepository.newInstance(context).editTrip(mapOf("name" to "Oslo")).blockingGet().trip.encodedTripId
            refreshedTripId = TripInaccuracyReporter.newInstance(context)
                .sendFeedback("The hotel is in another street", "Lee", 0, tripId).blockingFirst().trip.encodedTripId
        }.join()

        // The same encoded trip id back from the feedback call shows that the trip refreshed is
        // the one the feedback was sent for.
        assertEquals(tripId, refreshedTripId)
        assertEquals("POST", accounts.backend.lastRequest("/a/api/trips/v3/feedback").method)
    }
}
