package com.pelratra.android.trips.details

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.trips.data.RoomTripRepository
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.offMain
import com.pelratra.android.reportNetworkConnected
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.dialogs.TripsErrorDialog
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A trip's details run their jobs through TripDetailsViewModel: the menu's, and a saved item's move to a new trip. */
@RunWith(AndroidJUnit4::class)
class TripDetailsFragmentTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The trips database outlives each test's application: an earlier test's trip may hold this one's id. */
    @Before
    fun forgetEarlierTrips() = offMain { accounts.koin.get<TripsRoomDatabase>().clearAllTables() }

    /** MainActivity showing the trip [tripId], once its title is [title]. */
    private fun open(tripId: String, title: String): MainActivity {
        val intent = accounts.koin.get<TripDetailsIntentBuilder<*>>().newIntent(context, tripId, null, false, null, null, null, null, false, null, null, false, false, false)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { main.findViewById<TextView?>(R.id.destination_title)?.text?.startsWith(title) == true }
        return main
    }

    private fun newTrip(name: String): String =
        offMain { TripDetailsRepository.newInstance(context).editTrip(mapOf("name" to name)).blockingGet().trip.encodedTripId }

    private fun confirm(button: Int = DialogInterface.BUTTON_POSITIVE) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()

    @Test
    fun theOwnerDeletesTheTripFromItsMenuAndIsTakenBack() {
        accounts.signUp("del@example.com")
        val tripId = newTrip("Oslo")
        val main = open(tripId, "Oslo")

        shadowOf(main).clickMenuItem(R.id.tripDetailsDelete)
        confirm()
        waitFor { main.supportFragmentManager.findFragmentById(R.id.main_container) !is TripDetailsFragment }

        assertEquals(tripId, accounts.backend.lastRequest("/trips/json/v3/delete/trip").param("encodedTripId"))
        assertNull(offMain { RoomTripRepository(context).getTrip(tripId) })
    }

    @Test
    fun aTripDeletedMeanwhileIsToldWithTheServersMessageAndTheScreenStays() {
        accounts.signUp("gone@example.com")
        val tripId = newTrip("Rome")
        val main = open(tripId, "Rome")
        reportNetworkConnected(context)
        offMain { TripDetailsRepository.newInstance(context).deleteTrip(tripId).blockingGet() }

        shadowOf(main).clickMenuItem(R.id.tripDetailsDelete)
        confirm()
        waitFor { main.supportFragmentManager.findFragmentByTag(TripsErrorDialog.TAG) != null }

        assertEquals("No such trip.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        assertEquals(main.supportFragmentManager.findFragmentById(R.id.main_container)!!.javaClass, TripDetailsFragment::class.java)
    }

    @Test
    fun theMenuOpensTheFlightFormAndCopiesTheTripsEmailAddress() {
        accounts.signUp("find@example.com")
        val main = open(newTrip("Porto"), "Porto")

        shadowOf(main).clickMenuItem(R.id.tripDetailsFindFlights)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(FrontDoorVertical.FLIGHTS, shadowOf(main).nextStartedActivity.getSerializableExtra(FrontDoorHelper.EXTRA_SEARCH_VERTICAL))

        shadowOf(main).clickMenuItem(R.id.tripDetailsCopyEmail)
        assertEquals("trips@pelratra.com", context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun aSavedCarMovesToANewTripOnceNamedAndThatTripOpens() {
        val koin = accounts.signUp("move@example.com")
        accounts.signIn("move@example.com")
        val searchId = accounts.searchCars("LIS")
        val trip = offMain { koin.get<TripsService>().save(searchId, "$searchId-lis-1").blockingGet() }.tripDetailsResponse.trip
        val main = open(trip.encodedTripId, trip.tripName!!)
        val timeline = main.findViewById<RecyclerView>(R.id.tripTimeline)
        fun carRow() = (0 until timeline.childCount).map { timeline.getChildAt(it) as TextView }.first { it.text == "Sixt · Economy" }
        waitFor { timeline.childCount > 0 }

        // Without a name nothing is sent.
        carRow().performClick()
        confirm()
        assertNull(accounts.backend.lastRequest("/trips/json/v3/move/event"))

        carRow().performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.tripDetailsNewTripName).setText("Cars")
        confirm()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }

        val opened = shadowOf(main).nextStartedActivity.getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID)!!
        assertEquals("Cars", offMain { RoomTripRepository(context).getTrip(opened) }.trip.tripName)
    }
}
