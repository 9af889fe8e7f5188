/*
 * Drives the trip sharing screen under Robolectric, using accounts made by the BackendAccounts
 * rule. Each test creates trips through TripDetailsRepository off the main thread, opens
 * TripShareActivity for one trip and finds list rows by the exact texts they hold. Rows and sheets
 * appear asynchronously, so the row and email-sheet helpers poll with waitFor before touching
 * views. Results are checked on screen and also by reading the stored trip shares, or the new-trip
 * share preferences, back from their repositories. The @Before hook must sign up and wait for the
 * trips flag before it signs in.
 */
package com.pelratra.android.trips.share

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.preferences.TripsPreferencesRepository
import com.pelratra.android.trips.share.bottomsheets.TripShareViaEmailBottomSheet
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A trip's sharing screen, opened from its details, shares it by email, with a suggestion and shares new trips. */
@RunWith(AndroidJUnit4::class)
class TripShareActivityTest {

    /**
     * Gives each test its accounts and the Koin container that signUp returns; later lookups go
     * through accounts.koin.
     */
    @get:Rule
    val accounts = BackendAccounts()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        // The server's config turns trips on once the monitor has read the server table.
        val koin = accounts.signUp("owner@example.com", "ann@example.com")
        // Blocks until the flag reads true, so signIn and every test body run with trips enabled.
        waitFor { koin.get<AppConfig>().Feature_Trips() }
        accounts.signIn("owner@example.com")
    }

    /**
     * Saves a trip that has only a name, off the main thread because blockingGet waits on the
     * repository, and returns the stored trip, whose encodedTripId the tests pass to the screens.
     */
    private fun newTrip(name: String) = offMain { TripDetailsRepository.newInstance(app).editTrip(mapOf("name" to name)).blockingGet().trip }

    /** The share-via-email sheet over [screen], once shown: shares with [email]. */
    private fun shareByEmail(screen: TripShareActivity, email: String) {
        // This is a lambda rather than a value, so each call looks the fragment up again. It
        // yields null until the sheet is attached and has a view.
        val sheet = { screen.supportFragmentManager.fragments.filterIsInstance<TripShareViaEmailBottomSheet>().firstOrNull()?.view }
        waitFor { sheet() != null }
        // Types the address and presses share, fetching the sheet afresh for each view.
        sheet()!!.findViewById<EditText>(R.id.travellerEmailEditText).setText(email)
        sheet()!!.findViewById<View>(R.id.shareViaEmailButton).performClick()
    }

    /**
     * Builds TripShareActivity from its own newIntent for the trip id, and setup runs it to the
     * resumed state.
     */
    private fun open(tripId: String) = Robolectric.buildActivity(TripShareActivity::class.java, TripShareActivity.newIntent(app, tripId)).setup().get()

    /** The texts of every view of [view]'s rows. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first direct child of tripShareList that has text as one of its exact texts,
     * waiting until such a child exists. A substring does not match, so "ann" finds the row whose
     * text is just ann and not "Shared with ann".
     */
    private fun TripShareActivity.row(text: String): View {
        val list = findViewById<ViewGroup>(R.id.tripShareList)
        waitFor { (0 until list.childCount).any { text in texts(list.getChildAt(it)) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    @Test
    fun theTripsDetailsOpenItsSharingWhereLettingSomeoneViewSharesItByEmail() {
        val trip = newTrip("Rome")
        // Asks the details intent builder from Koin for the trip's details, which MainActivity
        // then opens.
        val details = accounts.koin.get<TripDetailsIntentBuilder<*>>().newIntent(app, trip.encodedTripId, null, true, null, null, null, null, false, null, null, false, false, false)
        val main = Robolectric.buildActivity(MainActivity::class.java, details).setup().get()
        waitFor { main.findViewById<View?>(R.id.shareButton) != null }
        main.findViewById<View>(R.id.shareButton).performClick()
        // The share button starts an activity, so the intent is taken from the main activity's
        // shadow and the sharing screen is built with the extras the details screen put in.
        val screen = Robolectric.buildActivity(TripShareActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // A new trip has no shares, which the screen shows as this placeholder row.
        screen.row("Not shared with anyone yet")

        screen.row("Let someone view").performClick()
        shareByEmail(screen, "ann@example.com")

        // take(1) keeps only the row's first text, so other texts in the row do not affect the
        // check.
        assertEquals(listOf("Shared with ann"), texts(screen.row("Shared with ann")).take(1))
        // Reads the trip back from the repository off the main thread. The one share made through
        // the view option must not be an editor.
        val shares = offMain { TripDetailsRepository.newInstance(app).getTripDetails(trip.encodedTripId).blockingFirst().trip.tripShares!! }
        assertEquals(listOf(false), shares.map { it.editor })
    }

    @Test
    fun aSuggestionSharesOnlyOnceConfirmedAndTheHeaderListsThePeople() {
        // Shares the first trip with ann as an editor, so that she is offered as a suggestion on
        // the next trip's screen.
        open(newTrip("Rome").encodedTripId).apply {
            row("Let someone edit").performClick()
            shareByEmail(this, "ann@example.com")
            row("Shared with ann")
        }
        val screen = open(newTrip("Oslo").encodedTripId)
        // Ann, shared with before, is suggested; cancelling the confirmation keeps her a suggestion.
        val suggestion = screen.row("ann").let { (it as ViewGroup).getChildAt(0) }
        suggestion.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The placeholder still shows after cancelling, so nothing was shared.
        assertTrue(screen.row("Not shared with anyone yet").isShown)
        suggestion.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The owner, an editor, opens the header to list the people the trip is shared with.
        screen.row("Shared with ann").findViewById<View>(R.id.sharedWith).performClick()
        // After the header is opened, ann gets a row of her own, found by her exact name.
        screen.row("ann")
        // The header's divider shows once the list of people is open.
        assertEquals(View.VISIBLE, screen.row("Shared with ann").findViewById<View>(R.id.divider).visibility)
    }

    @Test
    fun sharingNewTripsTakesAnEmailAndWhetherTheyMayEditAndSharesATripMadeLater() {
        val screen = open(newTrip("Rome").encodedTripId)
        screen.row("Share new trips automatically").performClick()
        // Finds the form by a row whose text is exactly "Share".
        val row = screen.row("Share")
        val share = row.findViewById<View>(R.id.shareButton)
        row.findViewById<EditText>(R.id.userEmail).setText("ann")
        // An address without a domain keeps the share button disabled.
        assertFalse(share.isEnabled)
        row.findViewById<EditText>(R.id.userEmail).setText("ann@example.com")
        // Turns on the can-edit switch, so the saved share is expected with isEditor true.
        row.findViewById<View>(R.id.canEditSwitch).performClick()
        share.performClick()

        // Reads the saved new-trip shares off the main thread and treats a missing list as empty.
        // It is a lambda so that each poll reads again.
        val shares = { offMain { TripsPreferencesRepository.newInstance(app).newTripShareList.blockingGet() }.newTripsShares.orEmpty() }
        waitFor { shares().isNotEmpty() }
        assertEquals(listOf("ann@example.com" to true), shares().map { it.emailAddress to it.isEditor })
        // A trip created after the setting is saved opens already shared with ann.
        open(newTrip("Oslo").encodedTripId).row("Shared with ann")
    }
}
