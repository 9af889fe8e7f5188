/*
 * Checks that logging out empties the locally stored trips. A signed-in account creates a trip
 * named Lisbon, and the summaries refresh writes it to the local table. After logout, the test
 * polls that table until it reads empty and then asserts it.
 */
package com.pelratra.android.trips.controllers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.summaries.TripSummariesRepository
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TripsControllerFacadeTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun signingOutClearsTheStoredTrips() {
        val koin = accounts.signUp("leaving@example.com")
        accounts.signIn("leaving@example.com")
        val summaries = koin.get<TripSummariesRepository>()
        offMain { TripDetailsRepository.newInstance(app).editTrip(mapOf("name" to "Lisbon")).blockingGet() }
        offMain { summaries.refreshTripsSummaries().blockingGet() }
        // distinct() collapses rows repeating the same name, so the check is that Lisbon is the
        // only trip name stored.
        assertEquals(listOf("Lisbon"), offMain { summaries.dbDelegate.allTrips.blockingGet().map { it.tripName }.distinct() })

        // The Application's LoginStateObserver hands the logout to TripsControllerFacadeImpl.
        koin.get<LoginController>().logout(false)

        // Logout is not awaited, so the table is polled until empty before the final assertion.
        waitFor { offMain { summaries.dbDelegate.allTrips.blockingGet().isEmpty() } }
        assertEquals(emptyList<Any>(), offMain { summaries.dbDelegate.allTrips.blockingGet() })
    }
}
