/*
 * Opens MainActivity and the app's other screens from deep links and intent builders, and checks
 * which fragment shows and the text it renders. Ann is signed up and signed in on the rule's
 * backend before every test. open runs DeepLinkActivity for a link, waits for it to finish and
 * drains every activity it started on the application, returning them in start order. shown builds
 * MainActivity for an intent, waits until R.id.destination_rows holds the expected text, checks
 * the fragment in R.id.main_container and returns every row's text. Most tests first add data
 * through repositories off the main thread, then follow trip, stats, passkeys, profile, trips
 * preferences, price alert and explore routes.
 */
package com.pelratra.android.navigation

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.explore.ExploreFragment
import com.pelratra.android.explore.ExploreIntentBuilder
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.offMain
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import com.pelratra.android.profile.ProfileFragment
import com.pelratra.android.profile.account.AccountActivity
import com.pelratra.android.profile.passkeys.PasskeysFragment
import com.pelratra.android.frontdoor.FrontDoorViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import searchevents.SearchEvent
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.FrontDoorIntentFactory
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.details.TripDetailsFragment
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.preferences.PreferencesRepository
import com.pelratra.android.trips.preferences.TripsPreferencesFragment
import com.pelratra.android.trips.summaries.TripSummariesFragment
import com.pelratra.android.trips.summaries.activities.TravelStatsActivity
import tripedit.TripsEventEditService
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app's links and navigation intents lead through MainActivity's navigation to their screens. */
@RunWith(AndroidJUnit4::class)
class MainDestinationsTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var koin: Koin

    @Before
    fun signUpOnTheServer() {
        // The monitor counts a change of server only after its first reading of the server table;
        // the server's config then turns trips on.
        koin = accounts.signUp("ann@example.com")
        waitFor { koin.get<AppConfig>().Feature_Trips() }
        // Signing in after the config wait means every test starts with ann as the current user.
        accounts.signIn("ann@example.com")
    }

    /** Opens [link] the way the system does and returns the screens the deep-link activity started. */
    private fun open(link: String): List<Intent> {
        // An ACTION_VIEW intent with the link's URI, the same form the system sends for a tapped
        // link.
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        waitFor { activity.isFinishing }
        // generateSequence stops at the first null, draining every recorded start; the newest
        // start comes out first, so asReversed returns them oldest first.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
    }

    /** The texts of the screen that [intent] shows in MainActivity, once [screen] shows [expected]. */
    private fun shown(intent: Intent, screen: Class<*>, expected: String): List<String> {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Re-reads the rows on every call; while the rows view is not laid out yet it yields an
        // empty list, so waitFor keeps polling instead of failing.
        val texts = {
            activity.findViewById<LinearLayout?>(R.id.destination_rows)?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }.orEmpty()
        }
        waitFor { expected in texts() }
        // The rows alone could come from another screen, so the fragment's type is checked as
        // well.
        assertTrue(screen.isInstance(activity.supportFragmentManager.findFragmentById(R.id.main_container)))
        return texts()
    }

    @Test
    fun theTripsAndATripsDetailsOpenFromTheIntentsThatTripLinksBuild() {
        val trip = offMain { TripDetailsRepository.newInstance(app).editTrip(mapOf("name" to "Lisbon")).blockingGet().trip }
        // A trip link's screens (TripDeepLinkHandler): the trips, then the trip's details.
        val trips = koin.get<FrontDoorIntentFactory>().buildIntent(app)
        // Of the builder's many arguments, only the encoded id of the trip just created is
        // specific to this test.
        val details = koin.get<TripDetailsIntentBuilder<*>>().newIntent(app, trip.encodedTripId, null, true, null, null, null, null, false, null, null, false, false, false)

        assertTrue("Lisbon" in shown(trips, TripSummariesFragment::class.java, "Lisbon"))
        // On the details screen the trip's name must be the first row.
        assertEquals("Lisbon", shown(details, TripDetailsFragment::class.java, "Lisbon").first())
    }

    @Test
    fun theTripsStatsCardOpensTheTravelStats() {
        // A single flight segment is the only trip data, so the stats card must read 1 trip to 1
        // city in 1 country.
        val flight = mapOf("airlineCode" to "TP", "flightNumber" to "1350", "departureAirportCode" to "LIS", "arrivalAirportCode" to "OPO",
            "departureDate" to 1_800_000_000_000L, "departureHour" to 9, "departureMinute" to 5, "arrivalDate" to 1_800_000_000_000L, "arrivalHour" to 10)
        offMain { koin.get<TripsEventEditService>().editTripEvent("flightSegment", flight).blockingGet() }
        val activity = Robolectric.buildActivity(MainActivity::class.java, koin.get<FrontDoorIntentFactory>().buildIntent(app)).setup().get()

        val card = ArrayList<View>()
        // findViewsWithText appends to the list on each poll, so the list may hold repeats, and
        // first() still picks a matching view.
        waitFor { activity.window.decorView.findViewsWithText(card, "1 trip to 1 city in 1 country", View.FIND_VIEWS_WITH_TEXT); card.isNotEmpty() }
        card.first().performClick()

        // The card leaves MainActivity for TravelStatsActivity, whose start is recorded on the
        // application.
        assertEquals(TravelStatsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun thePasskeysLinkOpensThePasskeysAboveTheAccountAndItsProfile() {
        // The link starts four screens; the first is ignored, and the rest stack profile, account
        // and passkeys in that order.
        val (_, profile, account, passkeys) = open("https://www.pelratra.com/passkeys")

        assertEquals("ann@example.com", shown(profile, ProfileFragment::class.java, "ann@example.com").first())
        // The account screen is its own activity rather than a MainActivity fragment, so its email
        // is read directly instead of through shown.
        val accountScreen = Robolectric.buildActivity(AccountActivity::class.java, account).setup().get()
        assertEquals("ann@example.com", accountScreen.findViewById<TextView>(R.id.destination_empty).text.toString())
        assertEquals("Passkeys", shown(passkeys, PasskeysFragment::class.java, "Passkeys").first())
    }

    @Test
    fun theFrontDoorsProfilePictureOpensTheProfileOfTheSignedInUserAndItTheAccountScreen() {
        // Built without an intent, so MainActivity opens its default front door.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Submitting the event directly stands for tapping the profile picture.
        activity.getViewModel<FrontDoorViewModel>().submitEvent(SearchEvent.ProfilePicture)

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_container) is ProfileFragment }
        assertEquals("ann@example.com", activity.findViewById<TextView>(R.id.destination_title).text.toString())
        // Its account row opens the account screen.
        val account = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Account", View.FIND_VIEWS_WITH_TEXT) }
        // single() requires exactly one view labelled Account on the profile.
        account.single().performClick()
        assertEquals(AccountActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theTripsPreferencesLinkOpensTheAccountsTripsSettings() {
        // The share is stored on the account first, so the settings screen has a sentence to show.
        offMain { koin.get<PreferencesRepository>().addNewTripsShare("bob@example.com", false).blockingAwait() }

        // The last intent is the top of the stack the link builds, the trips settings.
        val settings = open("https://www.pelratra.com/trips/preferences").last()

        assertTrue("New trips are shared with bob@example.com" in shown(settings, TripsPreferencesFragment::class.java, "New trips are shared with bob@example.com"))
    }

    @Test
    fun thePriceAlertLinkListsTheAccountsPriceAlertsAboveItsProfile() {
        // The request string carries the category, route and dates that the list title below is
        // built from.
        offMain { koin.get<PriceAlertsRepository>().addPriceAlert(PriceAlertCreationRequest("cars/LIS/OPO/2099-06-01/2099-06-05", "EUR")).blockingGet() }

        // The price alert link starts exactly two screens: the profile, then the alerts list on
        // top of it.
        val (profile, alerts) = open("https://www.pelratra.com/price-alerts")

        assertEquals("ann@example.com", shown(profile, ProfileFragment::class.java, "ann@example.com").first())
        val rows = Robolectric.buildActivity(PriceAlertListActivity::class.java, alerts).setup().get().findViewById<RecyclerView>(R.id.price_alerts_list)
        // Rows without an R.id.title view are skipped by mapNotNull, so only titled rows are
        // compared.
        val titles = { (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() } }
        waitFor { "Cars LIS – OPO, 2099-06-01 to 2099-06-05" in titles() }
        assertTrue("Cars LIS – OPO, 2099-06-01 to 2099-06-05" in titles())
    }

    @Test
    fun exploreOpensTheFlightDestinationsToDiscoverFromTheRequestsOrigin() {
        // Only the origin is set, so the destinations shown depend on BOS alone.
        val request = ExploreRequest.Builder().originAirportCode("BOS").build()
        val explore = koin.get<ExploreIntentBuilder>().buildIntent(app, request)

        val texts = shown(explore, ExploreFragment::class.java, "Porto")

        // The full row list in order, including one empty row between the heading and the
        // destinations.
        assertEquals(listOf("Explore from BOS", "", "Lisbon", "Porto", "Boston"), texts)
    }
}
