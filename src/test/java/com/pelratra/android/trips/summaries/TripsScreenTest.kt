/*
 * Opens MainActivity with the front door intent from Koin and reads the trips screen as the
 * TextView children of destination_rows. It waits until a row starting with the sought text
 * appears. Each test starts from an empty trips database, then sets up an account, a trip, a
 * flight or a saved car before opening the screen. It checks the rows' texts and where a row's
 * click leads.
 */
package com.pelratra.android.trips.summaries

import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.FrontDoorIntentFactory
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.emailsync.SubscriptionsFragment
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tripedit.TripsEventEditService

/** The trips screen lists what the trips screen controller builds, each row doing what its item says. */
@RunWith(AndroidJUnit4::class)
class TripsScreenTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by openTrips; each test must call that before reading rows.
     */
    private lateinit var screen: MainActivity

    @Before
    fun forgetEarlierTrips() = offMain { accounts.koin.get<TripsRoomDatabase>().clearAllTables() }

    private fun openTrips() {
        screen = Robolectric.buildActivity(MainActivity::class.java, accounts.koin.get<FrontDoorIntentFactory>().buildIntent(app)).setup().get()
    }

    /**
     * Returns an empty list while the container is missing, so waiting callers keep polling. Each
     * child is cast to TextView.
     */
    private fun rows(): List<TextView> = screen.findViewById<LinearLayout?>(R.id.destination_rows)
        ?.let { r -> (0 until r.childCount).map { r.getChildAt(it) as TextView } }.orEmpty()

    /**
     * Matches by prefix, and the first matching row wins: row("1 trip") finds "1 trip to 1 city in
     * 1 country".
     */
    private fun row(text: String): TextView {
        waitFor { rows().any { it.text.startsWith(text) } }
        return rows().first { it.text.startsWith(text) }
    }

    @Test
    fun anUpcomingTripShowsUnderItsSectionTheSearchFiltersAndTheConnectCardOpensTheEmailSync() {
        accounts.signUp("eve@example.com")
        accounts.signIn("eve@example.com")
        // Registers a package that answers the custom tabs service intent, so a browser supporting
        // custom tabs appears to be installed.
        val browser = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "org.browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService"), browser)
        val trip = offMain { TripDetailsRepository.newInstance(app).editTrip(mapOf("name" to "Porto weekend")).blockingGet().trip }
        // The flight names the new trip by its encodedTripId.
        val flight = mapOf("encodedTripId" to trip.encodedTripId, "airlineCode" to "TP", "flightNumber" to "1350", "departureAirportCode" to "LIS", "arrivalAirportCode" to "OPO",
            "departureDate" to 1_900_000_000_000L, "departureHour" to 9, "departureMinute" to 5, "arrivalDate" to 1_900_000_000_000L, "arrivalHour" to 10)
        offMain { accounts.koin.get<TripsEventEditService>().editTripEvent("flightSegment", flight).blockingGet() }
        openTrips()

        row("1 trip to 1 city in 1 country")
        // Skips the first three rows and expects the rest in this order: section header, trip
        // name, inbox card, stats line.
        assertEquals(listOf("Upcoming trip", "Porto weekend", "Connect your inbox to add your bookings to your trips", "1 trip to 1 city in 1 country"),
            rows().drop(3).map { it.text.toString() })
        (rows()[1] as EditText).setText("Oslo")
        row("No trips match your search.")
        (rows()[1] as EditText).setText("")
        row("Connect your inbox").performClick()
        // Clicking the inbox card swaps the main container's fragment, which is awaited before the
        // check.
        waitFor { screen.supportFragmentManager.findFragmentById(R.id.main_container) is SubscriptionsFragment }
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.main_container) is SubscriptionsFragment)
    }

    @Test
    fun theStatsCardCountsATripsSavedCarsCityAndCountry() {
        val koin = accounts.signUp("car@example.com")
        accounts.signIn("car@example.com")
        // Runs a car search at LIS and saves one result whose id is the search id with "-lis-1"
        // appended. The stats line then counts it as one trip.
        val searchId = accounts.searchCars("LIS")
        offMain { koin.get<TripsService>().save(searchId, "$searchId-lis-1").blockingGet() }
        openTrips()

        assertEquals("1 trip to 1 city in 1 country", row("1 trip").text.toString())
    }

    @Test
    fun aSignedOutUsersSignInBannerOpensTheLogin() {
        // Signing up without signing in leaves the user signed out, which is when the sign-in
        // banner shows.
        accounts.signUp("out@example.com")
        openTrips()

        row("Your wishlist is saved on this device only").performClick()

        // Waits until a started activity is queued, then takes it and checks that its class is the
        // login screen.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(LoginSignupActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
