/*
 * Drives the trip details screen inside MainActivity against the backend rule, checking both the
 * server requests it sends and what it stores or shows. Helpers build trips through services: a
 * named empty trip, a saved car from a search, and a one-flight trip. Other helpers open a trip
 * through the details intent and wait for its title, read the timeline rows as TextViews, and
 * press buttons of the latest dialog. The tests cover deleting, server error messages, menu
 * actions, moving and booking saved cars, the accuracy question and a shared link opened signed
 * out.
 */
package com.pelratra.android.trips.details

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.trips.api.TripNotesService
import app.trips.data.RoomTripRepository
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.offMain
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.FrontDoorIntentFactory
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.dialogs.TripsErrorDialog
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.network.TripsService2
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tripedit.TripsEventEditService

/** A trip's details run their jobs through TripDetailsViewModel: the menu's, and a saved item's move to a new trip or marking as booked. */
@RunWith(AndroidJUnit4::class)
class TripDetailsFragmentTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The trips database outlives each test's application: an earlier test's trip may hold this one's id, and a later one's. */
    @Before
    @After
    fun forgetEarlierTrips() = offMain { accounts.koin.get<TripsRoomDatabase>().clearAllTables() }

    /** MainActivity showing the trip [tripId] (opened with its [secretKey]), once its title is [title]. */
    private fun open(tripId: String, title: String, secretKey: String? = null): MainActivity =
        open(accounts.koin.get<TripDetailsIntentBuilder<*>>().newIntent(context, tripId, secretKey, false, null, null, null, null, false, null, null, false, false, false), title)

    /**
     * Waits until the destination title exists and starts with title; an empty title matches any
     * text, so callers pass "" when the screen only needs to be up.
     */
    private fun open(intent: Intent, title: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { main.findViewById<TextView?>(R.id.destination_title)?.text?.startsWith(title) == true }
        return main
    }

    /** The login screen that [main] started (the login challenge's), set up. */
    private fun loginOpens(main: MainActivity) {
        // peekNextStartedActivity polls without consuming the started intent, and
        // nextStartedActivity then takes it to build the login screen.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(LoginSignupActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The login screen must still be running after setup, not finishing itself.
        assertFalse(login.isFinishing)
    }

    /**
     * Creates an empty trip with the given name through the repository and returns its encoded id.
     */
    private fun newTrip(name: String): String =
        offMain { TripDetailsRepository.newInstance(context).editTrip(mapOf("name" to name)).blockingGet().trip.encodedTripId }

    /** A trip holding a car saved from a search at Lisbon by the session's account. */
    private fun savedCarTrip(): TripDetails {
        val searchId = accounts.searchCars("LIS")
        // The result id is the search id with a suffix, and the save response carries the trip the
        // car was put into.
        return offMain { accounts.koin.get<TripsService>().save(searchId, "$searchId-lis-1").blockingGet() }.tripDetailsResponse.trip
    }

    /** A new trip holding one flight from Lisbon to Porto in ten days. */
    private fun flightTrip(): TripSummariesAndDetailsResponse {
        // Midnight UTC of the day ten days ahead, in epoch milliseconds; the hour and minute
        // fields carry the times of day.
        val day = LocalDate.now().plusDays(10).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        val flight = mapOf("airlineCode" to "TP", "flightNumber" to "100", "departureAirportCode" to "LIS", "arrivalAirportCode" to "OPO",
            "departureDate" to day, "departureHour" to 9, "departureMinute" to 5, "arrivalDate" to day, "arrivalHour" to 10, "arrivalMinute" to 0)
        return offMain { accounts.koin.get<TripsEventEditService>().editTripEvent("flightSegment", flight).blockingGet() }
    }

    /**
     * Collects the text of every TextView under view, depth first in child order; other leaf views
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(main: MainActivity): List<TextView> {
        val timeline = main.findViewById<RecyclerView>(R.id.tripTimeline)
        waitFor { timeline.childCount > 0 }
        // Every timeline child is cast to TextView, so a row of any other view type fails the test
        // here.
        return (0 until timeline.childCount).map { timeline.getChildAt(it) as TextView }
    }

    /**
     * first() throws when no row starts with the car's label, which fails the calling test.
     */
    private fun carRow(main: MainActivity) = rows(main).first { it.text.startsWith("Sixt · Economy") }

    /** A saved item's row, then its dialog's "Mark as booked", which asks for the confirmation number. */
    private fun markAsBooked(main: MainActivity) {
        carRow(main).performClick()
        // The neutral button of the item's dialog is the mark-as-booked action, and the wait ends
        // once the latest dialog holds the confirmation-number field.
        confirm(DialogInterface.BUTTON_NEUTRAL)
        waitFor { ShadowDialog.getLatestDialog().findViewById<EditText?>(R.id.tripDetailsConfirmationNumber) != null }
    }

    /**
     * Presses a button of the most recent dialog, the positive one unless told otherwise; that
     * dialog must be an AlertDialog or the cast fails.
     */
    private fun confirm(button: Int = DialogInterface.BUTTON_POSITIVE) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()

    @Test
    fun theOwnerDeletesTheTripFromItsMenuAndIsTakenBack() {
        accounts.signUp("del@example.com")
        val tripId = newTrip("Oslo")
        val main = open(tripId, "Oslo")

        shadowOf(main).clickMenuItem(R.id.tripDetailsDelete)
        confirm()
        // The wait ends once the main container holds something other than TripDetailsFragment.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.main_container) !is TripDetailsFragment }

        // lastRequest gives the backend's most recent call to the path, and the delete must carry
        // the trip's encoded id.
        assertEquals(tripId, accounts.backend.lastRequest("/trips/json/v3/delete/trip").param("encodedTripId"))
        // The local copy of the trip must be gone as well.
        assertNull(offMain { RoomTripRepository(context).getTrip(tripId) })
    }

    @Test
    fun aTripDeletedMeanwhileIsToldWithTheServersMessageAndTheScreenStays() {
        accounts.signUp("gone@example.com")
        val tripId = newTrip("Rome")
        val main = open(tripId, "Rome")
        // The trip is deleted behind the open screen, so the menu's delete reaches a trip the
        // server no longer has.
        offMain { TripDetailsRepository.newInstance(context).deleteTrip(tripId).blockingGet() }

        shadowOf(main).clickMenuItem(R.id.tripDetailsDelete)
        confirm()
        waitFor { main.supportFragmentManager.findFragmentByTag(TripsErrorDialog.TAG) != null }

        assertEquals("No such trip.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        // After the error, the details fragment must still fill the main container.
        assertEquals(main.supportFragmentManager.findFragmentById(R.id.main_container)!!.javaClass, TripDetailsFragment::class.java)
    }

    @Test
    fun theMenuOpensTheFlightFormAndCopiesTheTripsEmailAddress() {
        accounts.signUp("find@example.com")
        val main = open(newTrip("Porto"), "Porto")

        shadowOf(main).clickMenuItem(R.id.tripDetailsFindFlights)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        // The flight-search menu item starts an activity whose extra selects the flights vertical.
        assertEquals(FrontDoorVertical.FLIGHTS, shadowOf(main).nextStartedActivity.getSerializableExtra(FrontDoorHelper.EXTRA_SEARCH_VERTICAL))

        shadowOf(main).clickMenuItem(R.id.tripDetailsCopyEmail)
        // The address is read from the clipboard without waiting, so the copy must be done by the
        // time the click returns.
        assertEquals("trips@pelratra.com", context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun aSavedCarMovesToANewTripOnceNamedAndThatTripOpensHoldingIt() {
        accounts.signUp("move@example.com")
        accounts.signIn("move@example.com")
        val trip = savedCarTrip()
        // A second car saved to the same trip stays there.
        val searchId = accounts.searchCars("LIS")
        // The second save names the same trip's id, so the trip holds two saved cars, and only the
        // first one's row is moved below.
        offMain { accounts.koin.get<TripsService2>().save(trip.encodedTripId, "", searchId, "$searchId-lis-2").blockingGet() }
        val main = open(trip.encodedTripId, trip.tripName!!)

        // Without a name nothing is sent.
        carRow(main).performClick()
        // Confirming with the name field left empty must send no move request.
        confirm()
        assertNull(accounts.backend.lastRequest("/trips/json/v3/move/event"))

        carRow(main).performClick()
        // The same dialog's new-trip name field is filled before confirming this time.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.tripDetailsNewTripName).setText("Cars")
        confirm()
        // The move ends by starting the new trip's screen; that started intent is opened below,
        // and the screen must list the moved car.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }

        assertTrue(rows(open(shadowOf(main).nextStartedActivity, "Cars")).any { it.text.startsWith("Sixt · Economy") })
        val left = rows(open(trip.encodedTripId, trip.tripName!!)).map { it.text.toString() }
        // Each car prefix is mapped to whether any row left in the old trip starts with it: the
        // moved car must be gone and the other must stay.
        assertEquals(listOf(false, true), listOf("Sixt", "Hertz").map { car -> left.any { it.startsWith(car) } })
    }

    @Test
    fun aSavedCarIsMarkedAsBookedWithItsConfirmationNumberWhichTheTimelineShows() {
        accounts.signUp("booked@example.com")
        accounts.signIn("booked@example.com")
        val trip = savedCarTrip()
        val main = open(trip.encodedTripId, trip.tripName!!)

        markAsBooked(main)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.tripDetailsConfirmationNumber).setText("K7Q2")
        confirm()
        // The booked row appends the marker and the number to the car's label.
        waitFor { rows(main).any { it.text == "Sixt · Economy · Booked: K7Q2" } }

        val stored = offMain { RoomTripRepository(context).getTrip(trip.encodedTripId) }.trip.eventDetails!!.single()
        // In the local database, the event carries the number and is no longer a saved event, and
        // the pair checks both in one assertion.
        assertEquals("K7Q2" to false, stored.confirmationNumber to stored.isSavedEvent)
    }

    @Test
    fun markingAsBookedSendsASignedOutUserToLoginAndTellsTheServersRefusal() {
        accounts.signUp("out@example.com")
        val trip = savedCarTrip()
        val main = open(trip.encodedTripId, trip.tripName!!)
        carRow(main).performClick()
        // Signed out, the mark-as-booked button starts login instead of opening the number dialog.
        confirm(DialogInterface.BUTTON_NEUTRAL)
        loginOpens(main)

        // Signed in, the item is deleted meanwhile: the server's message shows.
        accounts.signIn("out@example.com")
        markAsBooked(main)
        // The item is deleted on the server while the number dialog is open, so confirming it
        // meets a missing event.
        offMain { accounts.koin.get<TripsService>().deleteSavedItems(trip.encodedTripId, arrayListOf(trip.eventDetails!!.single().tripEventId)).blockingGet() }
        confirm()
        waitFor { main.supportFragmentManager.findFragmentByTag(TripsErrorDialog.TAG) != null }
        assertEquals("No such trip event.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun aPlannedEventIsAskedAboutOnceAndTheAnswerGoesToTheServer() {
        accounts.signUp("right@example.com")
        val tripId = flightTrip().trip.encodedTripId
        val main = open(tripId, "")
        // For a flight not asked about before, the accuracy question's layout is shown.
        waitFor { main.findViewById<View>(R.id.tripInaccuracyLayout).visibility == View.VISIBLE }
        assertEquals("Does this show right? LIS - OPO", main.findViewById<TextView>(R.id.tripInaccuracyQuestion).text)

        main.findViewById<View>(R.id.tripInaccuracyYes).performClick()
        waitFor { accounts.backend.lastRequest("/a/api/trips/v3/accuracy") != null }
        // The request body is JSON, and pressing Yes must send isAccurate as true.
        assertEquals(true, accounts.backend.lastRequest("/a/api/trips/v3/accuracy").json().get("isAccurate").asBoolean)

        // On a second opening, rows() waits for the timeline to fill, so the question's visibility
        // is read only after the screen has settled.
        val again = open(tripId, "")
        rows(again)
        assertEquals(View.GONE, again.findViewById<View>(R.id.tripInaccuracyLayout).visibility)
    }

    @Test
    fun anInaccurateEventIsReportedWithTheCommentAndTheTripIsRefreshed() {
        accounts.signUp("wrong@example.com")
        val main = open(flightTrip().trip.encodedTripId, "")
        waitFor { main.findViewById<View>(R.id.tripInaccuracyLayout).visibility == View.VISIBLE }

        main.findViewById<View>(R.id.tripInaccuracyNo).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.tripInaccuracyComment).setText("It leaves at 10")
        confirm()
        // The thanks text may be in any view of the window, so texts() flattens the whole decor
        // view.
        waitFor { "Thanks, we will look into it." in texts(main.window.decorView) }

        val report = accounts.backend.lastRequest("/a/api/trips/v3/accuracy").json()
        // Both fields are joined into one string, so a single assertion checks the flag and the
        // comment.
        assertEquals("false|It leaves at 10", "${report.get("isAccurate").asBoolean}|${report.get("comment").asString}")
    }

    @Test
    fun aTripsLinkOpenedSignedOutShowsTheTripWhoseAddGoesToLoginAndOnceSignedInJoinsTheViewersTrips() {
        accounts.signUp("sharer@example.com")
        val shared = flightTrip()
        val tripId = shared.trip.encodedTripId
        // single() requires one summary, and its hash is the share key used in the link and sent
        // with the follow request.
        val hash = shared.allTripsSummaries.single().tripHash!!
        offMain { accounts.koin.get<TripNotesService>().editTrip(mutableMapOf("encodedTripId" to tripId, "name" to "Faro")).blockingGet() }
        // A second account is created and then logged out through the API, so no one is signed in
        // when the link opens.
        offMain { accounts.koin.get<LoginApi>().doKayakSignup("viewer@example.com", "secret1", false).blockingGet() }
        offMain { accounts.koin.get<LoginApi>().doLogout().blockingAwait() }

        // Signed out, the trip's link opens it (DeepLinkActivity: the trips, then the trip); the prompt's Add goes to login.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pelratra.com/trips/$tripId/h/$hash"))).setup()
        // The link's next screen is started from the application context, so the application's
        // shadow is where the started intent is recorded.
        waitFor { shadowOf(context as Application).peekNextStartedActivity() != null }
        val main = open(shadowOf(context as Application).nextStartedActivity, "")
        val prompt = main.findViewById<View>(R.id.tripSharedPrompt)
        waitFor { prompt.visibility == View.VISIBLE }
        // The shared trip's timeline is shown to the signed-out viewer.
        assertTrue(rows(main).isNotEmpty())
        main.findViewById<View>(R.id.tripSharedPromptAdd).performClick()
        loginOpens(main)

        accounts.signIn("viewer@example.com")
        // After signing in, pressing the same button adds the trip.
        main.findViewById<View>(R.id.tripSharedPromptAdd).performClick()
        waitFor { "Faro was added to your trips." in texts(main.window.decorView) }
        assertEquals(View.GONE, prompt.visibility)
        // The follow request sends the share hash as its h parameter.
        assertEquals(hash, accounts.backend.lastRequest("/a/api/trips/v3/$tripId/follow").param("h"))

        // Trips, then the trip (opened with its key): among the user's trips now, it offers no adding.
        val trips = Robolectric.buildActivity(MainActivity::class.java, accounts.koin.get<FrontDoorIntentFactory>().buildIntent(context)).setup().get()
        val row = ArrayList<View>()
        // The list row with the trip's name is found by its text, and clicking it opens the trip.
        waitFor { trips.window.decorView.findViewsWithText(row, "Faro", View.FIND_VIEWS_WITH_TEXT); row.isNotEmpty() }
        row.single().performClick()
        // The trip opens from the intent that the trip list started.
        val again = open(shadowOf(trips).nextStartedActivity, "Faro")
        rows(again)
        assertEquals(View.GONE, again.findViewById<View>(R.id.tripSharedPrompt).visibility)
    }
}
