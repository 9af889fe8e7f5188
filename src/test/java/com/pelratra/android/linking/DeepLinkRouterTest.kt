/*
 * Drives deep links through DeepLinkActivity under Robolectric. Each test opens a link against the
 * backend that the BackendAccounts rule supplies, then checks the intents the router starts. The
 * open helper builds the activity with a VIEW intent and waits for it to finish. It then drains
 * the application shadow's queue of started intents into launch order, so the assertions index the
 * list from the first screen pushed. Some tests go on to build the started screen, such as the
 * flight tracker, the package results web view or a search form, and read its views or the search
 * that StreamingSearchParams keeps afterward.
 */
package com.pelratra.android.linking

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import flightstops.StopsOption
import com.pelratra.android.core.server.data.database.ServerDatabase
import com.pelratra.android.frontdoor.searchforms.symetor.SymeTorSearchFormActivity
import assistant.AssistantRepository
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity
import com.pelratra.android.streamingsearch.results.list.packages.PackageSearchResultsWebViewActivity
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Button
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.navigation.MainActivityIntentBuilder
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.waitFor
import com.pelratra.android.web.ExternalAuthLoginActivityLauncher
import org.junit.Rule
import settings.ApplicationSettings
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DeepLinkRouterTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter rather than a stored value, so the backend is read when it is used, after the rule
     * has applied, and not when the test instance is built.
     */
    private val backend get() = accounts.backend
    /**
     * The application context whose shadow records every activity the router starts, which open()
     * drains.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun selectBackend() {
        val koin = GlobalContext.get()
        // Points the app at this test's backend; the wait that follows blocks until the served
        // config has been read, so every link opened later sees those features.
        selectBackend(backend)
        // The server's config (stubs/backend/data/server-config.json) turns trips and the searches on.
        waitFor { koin.get<AppConfig>().Feature_Trips() }
    }

    /** Opens [link] the way the system does and returns the screens the deep-link activity started. */
    private fun open(link: String): List<Intent> {
        // setup() drives the activity through create, start and resume, so the routing runs as it
        // would after a system launch.
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // Waiting for the activity to finish ensures every screen it starts is already queued on
        // the shadow before the queue is drained; generateSequence then stops at the first null.
        waitFor { activity.isFinishing }
        // The shadow hands back the last started first.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
    }

    /**
     * Reads the nav action id MainActivity is asked to perform, or 0 when the extra is absent, so
     * an intent for a plain screen reads as 0 in the expected lists.
     */
    private fun Intent.navAction() = getIntExtra(MainActivityIntentBuilder.EXTRA_NAV_ACTION_ID, 0)

    @Test
    fun appLinksOpenTheirScreens() {
        // The trip's details open above the trips.
        val trip = open("https://www.pelratra.com/trips/ABCDEF")
        // Two intents: the first carries action_to_trips, and the second has no nav action (0) and
        // holds the trip id, which the next line reads from index 1.
        assertEquals(listOf(R.id.action_to_trips, 0), trip.map { it.navAction() })
        assertEquals("ABCDEF", trip[1].getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID))

        // A short link is expanded by the server before it is routed: x7Yz is a price check link.
        val priceCheck = open("https://pelratra.to/x7Yz").single()
        assertEquals(R.id.action_to_price_check, priceCheck.navAction())
        // The routed intent carries the expanded link as its data, not the short one.
        assertEquals("https://www.pelratra.com/pricecheck", priceCheck.dataString)

        // The place segment New-York,NY-c15830 comes back as the display name New York, NY, and
        // 3adults as an adult count of three.
        val stays = open("https://www.pelratra.com/hotels/New-York,NY-c15830/2099-06-01/2099-06-04/3adults").single()
        assertEquals("com.pelratra.android.streamingsearch.results.list.hotel.StaySearchResultsActivity", stays.component?.className)
        // The request travels as a parcelable under a string key named after the hotel results
        // activity.
        val request = stays.getParcelableExtra<StaysSearchRequest>("HotelSearchResultsActivity.EXTRA_STAYS_REQUEST")!!
        assertEquals("New York, NY", request.location.displayName)
        assertEquals(3, request.ptc.adultCount)
        // The search is kept as the stays form's own.
        assertEquals(LocalDate.of(2099, 6, 4), StreamingSearchParams.getHotelCheckoutDate(app, SearchParamsSource.SUBMITTED_REQUEST, null))

        // The pickup segment 2099-06-01-9h carries the hour, which is read back as 09:00; cars
        // route by the search vertical extra rather than by a results activity.
        val cars = open("https://www.pelratra.com/cars/BOS-a15830/2099-06-01-9h/2099-06-05").single()
        assertEquals(FrontDoorVertical.CARS, cars.getSerializableExtra(FrontDoorHelper.EXTRA_SEARCH_VERTICAL))
        assertEquals(LocalDateTime.of(2099, 6, 1, 9, 0), StreamingSearchParams.getCarPickupDateTime(app, SearchParamsSource.SUBMITTED_REQUEST, null))

        // Passkeys open above the front door, the profile and the account.
        val passkeys = open("https://www.pelratra.com/passkeys")
        // Four intents in launch order: front door, profile, one with no nav action (0), then the
        // passkeys action last, so passkeys ends on top.
        assertEquals(listOf(R.id.action_to_front_door, R.id.action_to_profile, 0, R.id.action_passkeys), passkeys.map { it.navAction() })

        // A link of another site, or one no handler takes, opens the front door.
        assertEquals(MainActivity::class.java.name, open("https://www.example.com/trips/ABCDEF").single().component?.className)
        assertEquals(MainActivity::class.java.name, open("https://www.pelratra.com/nothing/here").single().component?.className)
    }

    @Test
    fun aCarLinkKeepsACitysWholeNameAndNoonForAnHourPastTheDay() {
        // The hour 24h lies past the day's last hour, and the test expects it read as 12:00 on the
        // same day; the hyphenated slug rio-claro is expected as rio claro.
        val cars = open("https://www.pelratra.com/cars/rio-claro-c27549/2099-06-01-24h/2099-06-05").single()
        assertEquals(FrontDoorVertical.CARS, cars.getSerializableExtra(FrontDoorHelper.EXTRA_SEARCH_VERTICAL))
        assertEquals("rio claro", StreamingSearchParams.getCarPickupLocation(app, SearchParamsSource.SUBMITTED_REQUEST, null)?.displayName)
        assertEquals(LocalDateTime.of(2099, 6, 1, 12, 0), StreamingSearchParams.getCarPickupDateTime(app, SearchParamsSource.SUBMITTED_REQUEST, null))
    }

    @Test
    fun aStaysLinkWithADayItsMonthLacksStillOpensTheStays() {
        // February has no 30th, yet the results activity is still the one started.
        val stays = open("https://www.pelratra.com/hotels/New-York,NY-c15830/2099-02-30/2099-06-04/3adults").single()
        assertEquals("com.pelratra.android.streamingsearch.results.list.hotel.StaySearchResultsActivity", stays.component?.className)
    }

    @Test
    fun flightTrackerLinksSearchTheAirportsScheduleOrTheFlightAndAreAttributedOnTheSession() {
        // A tracker link of an airport searches its schedule; of a flight, that flight on the date.
        assertEquals("BOS", open("https://www.pelratra.com/tracker/BOS?utm_campaign=spring").single().getStringExtra("FlightTrackerSearchActivity.EXTRA_SEARCH_BY_SCHEDULE"))
        // The link (and its campaign) is attributed on the app's session.
        waitFor { backend.lastRequest("/a/api/session")?.param("deeplink") != null }
        // Only the link's path is checked, so the assertion holds whatever query or encoding the
        // parameter adds.
        assertTrue(backend.lastRequest("/a/api/session").param("deeplink").contains("tracker/BOS"))
        // A flight's search lists the flights of that number scheduled on the day.
        val flight = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java, open("https://www.pelratra.com/tracker/TP-1350/2099-06-01").single()).setup().get()
        val rows = flight.findViewById<LinearLayout>(R.id.destination_rows)
        // The first result sits at child index 2, so the wait is for the child count to pass 2.
        waitFor { rows.childCount > 2 }
        assertEquals("TP 1350  LIS → OPO", (rows.getChildAt(2) as TextView).text.toString())
    }

    @Test
    fun aBareTrackerLinkOpensTheTrackersFormWhoseSearchLooksTheFlightUp() {
        val form = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java, open("https://www.pelratra.com/tracker").single()).setup().get()
        val fields = form.findViewById<LinearLayout>(R.id.destination_rows)
        // Fills the form by position (airline at 2, number at 3, date at 4), clicks the view at 5
        // and builds the tracker from the intent that click started; updateDate takes a zero-based
        // month, so 5 is June.
        fun search(number: String): FlightTrackerSearchActivity {
            (fields.getChildAt(2) as EditText).setText("TP")
            (fields.getChildAt(3) as EditText).setText(number)
            (fields.getChildAt(4) as DatePicker).updateDate(2099, 5, 1)
            fields.getChildAt(5).performClick()
            return Robolectric.buildActivity(FlightTrackerSearchActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        }
        val found = search("1350").findViewById<LinearLayout>(R.id.destination_rows)
        waitFor { found.childCount > 2 }
        assertEquals("TP 1350  LIS → OPO", (found.getChildAt(2) as TextView).text.toString())
        // An unknown number shows the empty view with the no-flights text instead of rows.
        val none = search("9999").findViewById<TextView>(R.id.destination_empty)
        waitFor { none.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.FLIGHT_TRACKER_NO_FLIGHTS), none.text.toString())
    }

    @Test
    fun aVerticalsPageOpensItsSearchFormAndTheHomePageTheFrontDoor() {
        assertEquals(FrontDoorVertical.FLIGHTS, open("https://www.pelratra.com/flights").single().getSerializableExtra(FrontDoorHelper.EXTRA_SEARCH_VERTICAL))
        assertEquals(FrontDoorVertical.PACKAGES, open("https://www.pelratra.com/vacations").single().getSerializableExtra(FrontDoorHelper.EXTRA_SEARCH_VERTICAL))
        // The app scheme's home host opens MainActivity directly, with no vertical extra checked.
        assertEquals(MainActivity::class.java.name, open("pelratra://home").single().component?.className)
    }

    @Test
    fun aPackageSearchLinkShowsTheSelectedServersResultsPageOfItsSearch() {
        // The results page reads these segments back as BOS to LIS from 2099-06-01, 7 nights, ± 1
        // day, 2 adults, children aged 4 and 9.
        val link = "packages/LIS/2099-06-01/7/1/2/4,9/BOS"
        val results = Robolectric.buildActivity(PackageSearchResultsWebViewActivity::class.java, open("https://www.pelratra.com/$link?fs=stops").single()).setup().get()

        // The web view is the content view's first child.
        val page = results.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The loaded URL is the selected backend's base URL plus the link's path and query, fs
        // included.
        assertEquals(backend.baseUrl() + "$link?fs=stops", shadowOf(page).lastLoadedUrl)
        // The server's page (the stand-in's) names the search.
        assertTrue("BOS to LIS, from 2099-06-01, 7 nights (± 1 days), 2 adults, children aged 4,9" in java.net.URL(shadowOf(page).lastLoadedUrl).readText())
    }

    @Test
    fun aFlightLinkToAnywhereOpensExploreAndAnExploreLinkReadsItsRouteMonthsAndFilters() {
        val explore = open("https://www.pelratra.com/flights/BOS-anywhere").single()
        assertEquals(R.id.action_to_explore, explore.navAction())
        // The origin travels in an ExploreRequest serialized into the nav arguments bundle under
        // the key exploreRequest.
        assertEquals("BOS", (explore.getBundleExtra(MainActivityIntentBuilder.EXTRA_NAV_ARGUMENTS)!!.getSerializable("exploreRequest") as ExploreRequest).originAirportCode)

        // The months segment holds two compact dates, the first and last month; budget=500 is
        // expected to come through as 500, duration=-3 as null and stops=1 as ONE_STOP.
        val link = open("https://www.pelratra.com/explore/BOS-LIS/20990601,20990801?budget=500&duration=-3&stops=1").single()
        assertEquals(R.id.action_to_explore, link.navAction())
        val request = link.getBundleExtra(MainActivityIntentBuilder.EXTRA_NAV_ARGUMENTS)!!.getSerializable("exploreRequest") as ExploreRequest
        assertEquals(listOf("BOS", "LIS"), listOf(request.originAirportCode, request.destinationId))
        assertEquals(LocalDate.of(2099, 8, 1), request.lastMonth)
        assertEquals(listOf(500, null), listOf(request.budget, request.duration))
        assertEquals(StopsOption.ONE_STOP, request.stops)
    }

    /** The fields of the [form] screen that [intent] opens. */
    private fun fieldsOf(form: Class<out android.app.Activity>, intent: Intent): List<View> {
        // Builds the screen, takes the content view's first child as the form's container and
        // lists that container's direct children in order; nested views are not flattened.
        val fields = Robolectric.buildActivity(form, intent).setup().get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        return (0 until fields.childCount).map { fields.getChildAt(it) }
    }

    /**
     * EditText and Button are TextView subclasses, so their text is kept too, while date pickers
     * and other views drop out and shift the later indices.
     */
    private fun List<View>.texts() = mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun aStaysLinkThatCantRunOpensItsFormWithTheReasonAndTheSearch() {
        // The check-in date lies in the past, so the search can't run and the form opens instead
        // of results.
        val stays = open("https://www.pelratra.com/hotels/Lisbon,Portugal-c27549/2020-01-10/2020-01-12/2adults").single()
        // The reason, then the place and dates, each under its name.
        val fields = fieldsOf(HotelSearchFormActivity::class.java, stays)
        // subList(1, 8) keeps indices 1 to 7, and the even positions of that slice are indices 1,
        // 3, 5 and 7: the reason, the place, check-in and check-out, each after its label.
        assertEquals(listOf(app.getString(R.string.HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST), "Lisbon, Portugal", "2020-01-10", "2020-01-12"), fields.texts().subList(1, 8).filterIndexed { i, _ -> i % 2 == 0 })
        // Searched again from the form, the place keeps the name the form showed.
        fields.last().performClick()
        // Index 3 of the reopened form's texts is the place value, as in the first form.
        assertEquals("Lisbon, Portugal", fieldsOf(HotelSearchFormActivity::class.java, open(shadowOf(app).nextStartedActivity.dataString).single()).texts()[3])
        // Invalid searches aren't kept.
        assertEquals(null, StreamingSearchParams.getHotelCheckinDate(app, SearchParamsSource.SUBMITTED_REQUEST, null))
    }

    @Test
    fun aFlightsLinkFillsTheFlightFormWhoseSearchRunsItsRouteAndDates() {
        val fields = fieldsOf(FlightSearchFormActivity::class.java, open("https://www.pelratra.com/flights/LIS-OPO/2099-01-10/2099-01-14").single())
        // Each field under its name.
        assertEquals(listOf("From (airport code)", "LIS", "To (airport code)", "OPO", "Departure date (yyyy-mm-dd)", "2099-01-10",
            "Return date (empty for one-way)", "2099-01-14"), fields.texts().subList(1, 9))
        // The form holds exactly one button, its search.
        fields.filterIsInstance<Button>().single().performClick()
        val request = shadowOf(app).nextStartedActivity.getParcelableExtra<StreamingFlightSearchRequest>("FlightSearchResultsActivity.EXTRA_REQUEST")!!
        // A round trip gives two legs, LIS to OPO and then OPO to LIS, flattened here to four
        // codes.
        assertEquals(listOf("LIS", "OPO", "OPO", "LIS"), request.legs.flatMap { listOf(it.origin.airportCode, it.destination.airportCode) })
        assertEquals(listOf(LocalDate.of(2099, 1, 10), LocalDate.of(2099, 1, 14)), request.legs.map { it.departureDate })

        // A one-way link leaves the return date empty.
        assertEquals(listOf("2099-02-01", ""), fieldsOf(FlightSearchFormActivity::class.java, open("https://www.pelratra.com/flights/LIS-OPO/2099-02-01").single()).texts().slice(listOf(6, 8)))
    }

    @Test
    fun theReturnLinkOfAnExternalSignInUsesUpItsChallenge() {
        val koin = GlobalContext.get()
        // Launching opens the given login page in a browser intent and stores a challenge holding
        // the email, which the return link below consumes.
        koin.get<ExternalAuthLoginActivityLauncher>().launch("ann@corp.example", "PROFILE", "https://sso.corp.example/login", 12345)
        assertEquals("https://sso.corp.example/login", shadowOf(app).nextStartedActivity.dataString)
        assertEquals("ann@corp.example", koin.get<ApplicationSettings>().externalAuthChallenge?.email)

        // The return link names token t1 and a host.
        val started = open("pelratra://externalAuthentication?token=t1&host=www.pelratra.de&countryCode=DE&countryName=Germany")

        // The server issued no such token: nobody signs in, the front door opens.
        assertEquals(MainActivity::class.java.name, started.single().component?.className)
        // The challenge is cleared even though no one signs in, so it is spent.
        assertNull(koin.get<ApplicationSettings>().externalAuthChallenge)
        assertFalse(koin.get<LoginController>().isUserSignedIn)
    }

    @Test
    fun theTransfersAndAssistantLinksOpenWhatTheirHandlersReturnOnceTheServerTurnsThemOn() {
        val koin = GlobalContext.get()
        // The served config leaves ground transfers and the assistant off; this test's server config turns them on.
        val json = """{"features":{"Feature_Ground_Transfer_Search":true,"Feature_Ask_Kayak_Explore":true}}"""
        // The write runs on its own thread and is joined, so the row is in place before the config
        // wait starts.
        thread {
            val database = koin.get<ServerDatabase>()
            database.runInTransaction {
                // Replaces the server_config row with id 1, marked not loading, so the app reads
                // the JSON above as the server's config.
                database.openHelper.writableDatabase.execSQL("INSERT OR REPLACE INTO server_config (id, server_config, is_loading) VALUES (?, ?, ?)", arrayOf<Any>(1, json, 0))
            }
        }.join()
        waitFor { koin.get<AppConfig>().Feature_Ask_Kayak_Explore() }

        // Transfers route straight to the SymeTorSearchFormActivity form.
        assertEquals(SymeTorSearchFormActivity::class.java.name, open("https://www.pelratra.com/transfers").single().component?.className)
        // The assistant's question is kept for it, and explore opens.
        assertEquals(R.id.action_to_explore, open("https://www.pelratra.com/ask?q=Beaches%20in%20May").single().navAction())
        // The question is stored with its %20 escapes decoded.
        assertEquals("Beaches in May", koin.get<AssistantRepository>().pendingQuestion)
    }
}
