/*
 * Tests the flight editor against the BackendAccounts backend. signedInFlight signs an account up,
 * clears the trips database and creates a trip by sending one flight segment through
 * TripsEventEditService. It then gives the active network the internet capability. editorOf opens
 * that trip's details in MainActivity, taps the timeline row for the flight's route, and returns
 * the intent the details screen started for a result, without launching it. Each test launches
 * TripsFlightEventEditActivity with that intent and presses the save menu item. It then checks
 * either the returned result and the stored segment, or the error dialog and the form left open.
 */
package com.pelratra.android.trips.events.editing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.trips.data.RoomTripRepository
import com.pelratra.android.R
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import tripedit.TripsEventEditService

@RunWith(AndroidJUnit4::class)
class TripsFlightEventEditActivityTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * Application context, used for the ConnectivityManager, the details intent and both
     * repositories.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A flight added by the signed-in account [email], on a device that is online. */
    private fun signedInFlight(email: String): TripDetails {
        val koin = accounts.signUp(email)
        // The trips database outlives each test's application: an earlier test's trip may hold this one's id.
        offMain { koin.get<TripsRoomDatabase>().clearAllTables() }
        // Field names as the edit service's flightSegment payload expects them. Both dates use the
        // same millisecond value, so the flight departs at 9:05 and lands at 10:00 on one day.
        val flight = mapOf(
            "airlineCode" to "TP", "flightNumber" to "1350", "departureAirportCode" to "LIS", "arrivalAirportCode" to "OPO",
            "departureDate" to 1_800_000_000_000L, "departureHour" to 9, "departureMinute" to 5,
            "arrivalDate" to 1_800_000_000_000L, "arrivalHour" to 10, "arrivalMinute" to 0,
        )
        // blockingGet waits for the server's reply; the trip it returns carries the encodedTripId
        // that editorOf and the assertions use.
        val trip = koin.get<TripsEventEditService>().editTripEvent("flightSegment", flight).blockingGet().tripDetailsResponse.trip
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Builds capabilities that include INTERNET and attaches them to the currently active
        // network, so code that asks whether that network is online gets yes.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        return trip
    }

    /** The editor as the trip's details start it: a tap on the flight's row. */
    private fun editorOf(trip: TripDetails): Intent {
        // Only the context and trip id are given; every optional argument is null or false.
        val details = accounts.koin.get<TripDetailsIntentBuilder<*>>().newIntent(context, trip.encodedTripId, null, false, null, null, null, null, false, null, null, false, false, false)
        val main = Robolectric.buildActivity(MainActivity::class.java, details).setup().get()
        // Stays null until the timeline exists and holds a child reading "LIS - OPO"; the cast
        // assumes every timeline child is a TextView.
        val row = { main.findViewById<RecyclerView?>(R.id.tripTimeline)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView }.find { it.text == "LIS - OPO" } } }
        waitFor { row() != null }
        // The row is checked for non-null once more here, after waitFor, before it is clicked.
        row()!!.performClick()
        // The details screen starts the editor for a result, so the intent is taken from that
        // queue rather than the plain started-activity queue.
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    @Test
    fun editedFlightIsSavedOnlyOnceEveryFieldIsFilledAndTheScreenAnswersItsSegment() {
        val trip = signedInFlight("fly@example.com")

        // launchActivityForResult keeps the activity's result readable through scenario.result
        // after it finishes.
        ActivityScenario.launchActivityForResult<TripsFlightEventEditActivity>(editorOf(trip)).use { scenario ->
            lateinit var activity: TripsFlightEventEditActivity
            scenario.onActivity { activity = it }
            // The form is the scroll view's only child. The flight-number field is expected at
            // index 1, so reordering the form's fields breaks this lookup.
            val form = activity.findViewById<ScrollView>(R.id.trips_event_edit_container).getChildAt(0) as ViewGroup
            val flightNumber = form.getChildAt(1) as EditText
            assertEquals("1350", flightNumber.text.toString())

            // An empty field is named to the user and nothing is sent.
            flightNumber.setText("")
            shadowOf(activity).clickMenuItem(R.id.save)
            // Runs the posted save handling, so the validation dialog exists before it is read.
            ShadowLooper.idleMainLooper()
            // The dialog's message is the label of the empty field.
            assertEquals("Flight number", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
            ShadowDialog.getLatestDialog().dismiss()

            flightNumber.setText("1351")
            shadowOf(activity).clickMenuItem(R.id.save)
            // A valid save finishes the activity only after the server replies, hence the wait.
            waitFor { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // 0 is the index of the flight's only segment; -1 would mean the extra was not set.
            assertEquals(0, scenario.result.resultData.getIntExtra(TripsEventEditingActivity.KEY_FOCUS_SEGNUM, -1))
        }
        // Reads the local Room copy off the main thread, so the check covers what the editor
        // stored locally, not just the request it sent.
        val stored = offMain { RoomTripRepository(context).getTrip(trip.encodedTripId) }
        // Each single() asserts exactly one event, leg and segment, so a duplicated segment also
        // fails the test.
        val segment = (stored.trip.eventDetails!!.single() as TransitDetails).legs.single().segments.single() as TransitTravelSegment
        assertEquals("1351", segment.marketingCarrierNumber)
    }

    @Test
    fun flightDeletedMeanwhileIsToldWithTheServersMessageAndTheFormStays() {
        val trip = signedInFlight("gone@example.com")
        val editor = editorOf(trip)
        // The trip is deleted after the editor's intent is built but before the editor opens, so
        // its save reaches a server that no longer has the event.
        offMain { TripDetailsRepository.newInstance(context).deleteTrip(trip.encodedTripId).blockingGet() }

        ActivityScenario.launch<TripsFlightEventEditActivity>(editor).use { scenario ->
            lateinit var activity: TripsFlightEventEditActivity
            scenario.onActivity { activity = it }
            shadowOf(activity).clickMenuItem(R.id.save)
            // The save's error comes back asynchronously, so the test waits until the dialog is
            // actually showing.
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

            assertEquals("No such trip event.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
            // The error leaves the editor open, and the form stays visible for another try.
            assertFalse(activity.isFinishing)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.trips_event_edit_container).visibility)
        }
    }
}
