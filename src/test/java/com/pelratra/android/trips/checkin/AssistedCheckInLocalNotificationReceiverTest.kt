/*
 * Checks that storing a flight trip's details arms its check-in alarm and that firing the alarm
 * posts the check-in notification. A flight two days out is created through the event edit
 * service, and the trip's details are refreshed. The single scheduled alarm's PendingIntent is
 * then sent by hand, and the posted notification's title is compared.
 */
package com.pelratra.android.trips.checkin

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.common.AppConfig
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import tripedit.TripsEventEditService

@RunWith(AndroidJUnit4::class)
class AssistedCheckInLocalNotificationReceiverTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aStoredFlightsCheckInAlarmPostsTheCheckInNotification() {
        // The server's config turns the assisted check-in on.
        val koin = accounts.signUp("checkin@example.com")
        waitFor { koin.get<AppConfig>().Feature_Trips_Assisted_Check_In() }
        // 86_400_000 ms is one day, so departure is 2 × 86_400_000 ms from now. That puts the
        // day-before check-in one day ahead, still in the future.
        val inTwoDays = System.currentTimeMillis() + 2 * 86_400_000L
        val flight = mapOf("airlineCode" to "TP", "flightNumber" to "1350", "departureAirportCode" to "LIS", "arrivalAirportCode" to "OPO",
            "departureDate" to inTwoDays, "departureHour" to 9, "arrivalDate" to inTwoDays, "arrivalHour" to 10)
        // Saving a flight segment with no encodedTripId creates a new trip, whose id is taken from
        // the response.
        val tripId = offMain { koin.get<TripsEventEditService>().editTripEvent("flightSegment", flight).blockingGet().trip.encodedTripId }

        // Storing the trip's details arms the alarm of its flight's check-in, a day before departure.
        offMain { TripDetailsRepository.newInstance(app).refreshTripDetails(tripId).blockingFirst() }
        // The shadow of the AlarmManager service lists every alarm set through it.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        waitFor { alarms.scheduledAlarms.isNotEmpty() }
        // send() fires the alarm's PendingIntent directly instead of advancing the clock, and
        // single() requires that exactly one alarm was set.
        alarms.scheduledAlarms.single().operation!!.send()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }
        assertEquals("Time to check in", notifications.allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
    }
}
