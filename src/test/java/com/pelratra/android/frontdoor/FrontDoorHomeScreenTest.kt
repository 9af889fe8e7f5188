/*
 * Drives the main screen's front door end to end against the backend from the BackendAccounts
 * rule. It covers intents built by FrontDoorNavigator and switching verticals. It also covers the
 * car, stay and package forms with their validation, and the place search in SmartyActivity. The
 * remaining tests cover the explore carousel, the price alert onboarding, the travel tools, the
 * notification center, the next-trip unit and in-app update. The system opens no screens here:
 * each test takes the intent the previous screen started from its Robolectric shadow and builds
 * the next activity from it by hand. Search and card links go through DeepLinkActivity, which is
 * waited on until it finishes, and its started intent is taken next.
 */
package com.pelratra.android.frontdoor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import androidx.core.view.children
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormActivity
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.streamingsearch.results.list.hotel.StaySearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.packages.PackageSearchResultsWebViewActivity
import java.net.URL
import android.app.Application
import android.app.NotificationManager
import android.widget.DatePicker
import com.pelratra.android.explore.ExploreFragment
import com.pelratra.android.notification.center.ui.NotificationCenterFragment
import java.time.LocalDate
import com.pelratra.android.linking.DeepLinkActivity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.selectBackend
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartySearchType
import org.robolectric.Robolectric
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource
import android.view.View
import androidx.core.content.IntentCompat
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.repository.SavedItemsRepository
import com.pelratra.android.offMain
import androidx.lifecycle.Lifecycle
import java.time.Duration
import androidx.core.view.isVisible
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity
import org.junit.Rule
import android.view.ViewGroup
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.pelratra.android.core.iris.IrisUrl
import com.pelratra.android.dynamicunits.actions.DynamicUnitAction
import com.pelratra.android.dynamicunits.actions.DynamicUnitLinkAction
import com.pelratra.android.streamingsearch.results.list.common.PriceAlertOnboardingArgs.PriceAlertOnboardingAction
import com.pelratra.android.streamingsearch.results.list.common.PriceAlertOnboardingNavigation
import dynamicunitsdata.DynamicUnitData
import dynamicunitsdata.DynamicUnitVertical
import links.IrisUrlType
import links.Link
import links.LinkAction
import org.robolectric.shadows.ShadowDialog
import searchevents.SearchEvent

@RunWith(AndroidJUnit4::class)
class FrontDoorHomeScreenTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so the backend is read from the rule at each use rather than when the instance is
     * built.
     */
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    /**
     * Shares its name with the imported function and calls it with the rule's backend. It then
     * waits until the config turns the cars search on, taken as the sign that the config has
     * loaded.
     */
    private fun selectBackend() {
        selectBackend(backend)
        waitFor { koin.get<AppConfig>().Feature_Cars_Search() }
    }

    @Test
    fun aSearchFormStateOpensTheFrontDoorOnThatForm() {
        selectBackend()
        // A stay search form state is expected to open on the hotels vertical with the stay form
        // visible.
        val intent = koin.get<FrontDoorNavigator>().buildIntent(koin.get(), FrontDoorState.SearchFormState.Stay())

        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(FrontDoorVertical.HOTELS, activity.getViewModel<FrontDoorViewModel>().getSelectedVertical())
                assertTrue(activity.findViewById<View>(R.id.staySearchForm).isVisible)
            }
        }
    }

    @Test
    fun anArrivalAfterTheAccountsDeletionSaysSoOnTheFrontDoor() {
        selectBackend()
        // The default state, flagged for a deleted account, is expected to show the deletion
        // confirmation.
        val intent = koin.get<FrontDoorNavigator>().buildIntent(koin.get(), FrontDoorState.Default(deletedAccount = true))

        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                shadowOf(Looper.getMainLooper()).idle()
                val shown = ArrayList<View>()
                // Searches the whole window for the deletion message; exactly one view must show
                // it.
                activity.window.decorView.findViewsWithText(shown, activity.getString(R.string.DELETE_ACCOUNT_CONFIRMATION_SNACKBAR_MESSAGE), View.FIND_VIEWS_WITH_TEXT)
                assertEquals(1, shown.size)
            }
        }
    }

    @Test
    fun mainActivityShowsTheFrontDoorWhoseVerticalSwitchShowsThatForm() {
        selectBackend()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val frontDoor = activity.supportFragmentManager.findFragmentById(R.id.main_container) as FrontDoorContentV3Fragment
                val viewModel = activity.getViewModel<FrontDoorViewModel>()
                // Flights is the vertical selected on a plain launch.
                assertEquals(FrontDoorVertical.FLIGHTS, viewModel.getSelectedVertical())

                viewModel.submitEvent(SearchEvent.VerticalChanged(FrontDoorVertical.CARS))
                // Runs the posted work so the vertical change has reached the views.
                shadowOf(Looper.getMainLooper()).idle()

                assertTrue(frontDoor.requireView().findViewById<View>(R.id.carSearchForm).isVisible)
                assertFalse(frontDoor.requireView().findViewById<View>(R.id.flightSearchForm).isVisible)
                // The state provider reports the vertical chosen through the view model.
                assertEquals(FrontDoorVertical.CARS, koin.get<FrontDoorStateProvider>().provide().currentVertical)
            }
        }
    }

    @Test
    fun theFrontDoorsCarFormSearchesOnlyOnceItHasAPickupFromThePlaceSearchOpeningTheCarResultsAndKeepsIt() {
        selectBackend()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.getViewModel<FrontDoorViewModel>().submitEvent(SearchEvent.VerticalChanged(FrontDoorVertical.CARS))
                shadowOf(Looper.getMainLooper()).idle()
                val startSearch = activity.findViewById<View>(R.id.startSearch)
                // Without a pickup place, the search shows the form error and starts nothing.
                startSearch.performClick()
                // Lets the next 100 ms of delayed main-looper work run before the error is
                // checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                assertTrue(activity.findViewById<View>(R.id.searchFormError).isVisible)
                assertNull(shadowOf(activity).nextStartedActivity)

                // Opens the place search for a result; index 1 then picks the airport entry
                // "Lisbon (LIS)".
                activity.findViewById<View>(R.id.pickupLayout).performClick()
                pickLisbon(activity, 1)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // The picked place shows as its airport code.
                assertEquals("LIS", activity.findViewById<TextView>(R.id.location).text.toString())
                startSearch.performClick()

                val started = shadowOf(activity).nextStartedActivity
                assertEquals(CarSearchResultsActivity::class.java.name, started.component!!.className)
                // IntentCompat reads the parcelable extra in a way that works across API levels.
                val request = IntentCompat.getParcelableExtra(started, CarSearchResultsActivity.EXTRA_REQUEST, StreamingCarSearchRequest::class.java)!!
                assertEquals("LIS", request.pickupLocation.airportCode)
                // Only a pickup was chosen, yet the request is expected to be a round trip.
                assertTrue(request.isRoundTrip)
                // The search is also stored as the submitted request, matching the pickup that was
                // sent.
                assertEquals(request.pickupLocation, StreamingSearchParams.getCarPickupLocation(activity, SearchParamsSource.SUBMITTED_REQUEST, null))
            }
        }
    }

    /** The place search that [caller] opened lists the stand-in's places for the typed text; the picked one answers it. */
    private fun pickLisbon(caller: Activity, index: Int) {
        // Taken from both the screens started for a result and those started.
        val placeSearch = shadowOf(caller).nextStartedActivityForResult.also { shadowOf(caller).nextStartedActivity }
        // Built from the captured intent and set up to the resumed state.
        val smarty = Robolectric.buildActivity(SmartyActivity::class.java, placeSearch.intent).setup().get()
        // The content's first child holds the typed field at index 0 and the place list at index
        // 1.
        val screen = smarty.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (screen.getChildAt(0) as EditText).setText("Lisb")
        // A RecyclerView creates its rows only on layout, so each wait pass measures and lays it
        // out again until the two places for "Lisb" appear.
        val places = (screen.getChildAt(1) as RecyclerView).apply { waitFor { measure(0, 0); layout(0, 0, 1000, 2000); childCount == 2 } }
        // Index 0 is the city and index 1 the airport, which the callers' index arguments rely on.
        assertEquals(listOf("Lisbon, PT", "Lisbon (LIS)"), (0 until 2).map { (places.getChildAt(it) as TextView).text.toString() })
        places.getChildAt(index).performClick()
        // Delivers the place search's result to the caller as if it had returned, keyed by the
        // intent that started it.
        shadowOf(caller).receiveResult(placeSearch.intent, Activity.RESULT_OK, shadowOf(smarty).resultIntent)
    }

    @Test
    fun thePlacePickedOnTheStaysFormOutlivesTheScreensRecreation() {
        selectBackend()
        // A Robolectric controller is used so the screen can be recreated below.
        val form = Robolectric.buildActivity(HotelSearchFormActivity::class.java).setup()
        // The field is looked up afresh on each call, since recreation replaces the views; the
        // place field is the content's third child.
        fun place() = (form.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(2) as TextView
        place().performClick()
        pickLisbon(form.get(), 0)
        val picked = place().text.toString()
        // Destroys and rebuilds the form; the place shown must come back from its saved state.
        form.recreate()
        assertTrue(picked.startsWith("Lisbon"))
        assertEquals(picked, place().text.toString())
    }

    @Test
    fun theStaysTabsFormSearchesThePickedPlaceDatesAndGuestsShowingTheStaysOrWhyItCantRun() {
        selectBackend()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.getViewModel<FrontDoorViewModel>().submitEvent(SearchEvent.VerticalChanged(FrontDoorVertical.HOTELS))
                shadowOf(Looper.getMainLooper()).idle()
                // The stay form's first child opens the full form screen.
                activity.findViewById<ViewGroup>(R.id.staySearchForm).getChildAt(0).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // The form's fields: its title, [the reason,] place, check-in, check-out (each under its name), adults, rooms, children; its search's link handled.
                fun fields(form: Activity) = (form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).children.toList()
                // Types the check-in date and a check-out date three days later into the form's
                // two text fields; for example, check-in "2020-01-10" gives "2020-01-13". It then
                // presses the last field and runs the started link through DeepLinkActivity until
                // that activity finishes. It returns the intent DeepLinkActivity started.
                fun search(form: Activity, checkIn: String): Intent {
                    // zip stops at the shorter list, so only the first two text fields are filled.
                    fields(form).filterIsInstance<EditText>().zip(listOf(checkIn, LocalDate.parse(checkIn).plusDays(3).toString())).forEach { (field, text) -> field.setText(text) }
                    fields(form).last().performClick()
                    Robolectric.buildActivity(DeepLinkActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get().also { waitFor { it.isFinishing } }
                    return shadowOf(activity).nextStartedActivity
                }
                val form = Robolectric.buildActivity(HotelSearchFormActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
                // The place is named once, above it, and shows as a field as the dates do.
                val place = fields(form)[2] as TextView
                // The label above the place must equal the hotel place-search hint, and the place
                // field itself must have no hint. Its background must have the same class as the
                // check-in field's.
                assertEquals(listOf(activity.getString(SmartySearchType.HOTEL_V2.hintText), null, fields(form)[4].background.javaClass), listOf((fields(form)[1] as TextView).text.toString(), place.hint, place.background?.javaClass))
                place.performClick()
                pickLisbon(form, 0)
                // Three adults in one room: only the stays with room for three.
                (fields(form)[7] as ViewGroup).getChildAt(3).performClick()
                // A check-in 20 days ahead; the results screen is built from the intent the link
                // handling started.
                val screen = Robolectric.buildActivity(StaySearchResultsActivity::class.java, search(form, LocalDate.now().plusDays(20).toString())).setup()
                val controller = koin.get<HotelSearchController>()
                // Waits until the hotel search controller reports the search complete.
                waitFor { controller.state.value?.isComplete == true }
                // The results screen is titled with the picked place.
                assertEquals("Lisbon", screen.get().title)
                // The names are sorted, so the order of the results does not matter.
                assertEquals(listOf("Alfama Riverside Hotel", "Belem Garden Suites"), controller.state.value!!.visibleResults.map { it.name }.sorted())
                screen.destroy()

                // A past check-in comes back to a form of its own (the first one finished), which says why and keeps the search.
                val refused = Robolectric.buildActivity(HotelSearchFormActivity::class.java, search(form, "2020-01-10")).setup().get()
                assertTrue(form.isFinishing)
                // Reads the first 11 fields as text. A field that is a ViewGroup gives its third
                // child; any other field is itself the text view.
                val shown = fields(refused).take(11).map { ((it as? ViewGroup)?.getChildAt(2) ?: it) as TextView }.map { it.text.toString() }
                // After the title is dropped, positions 1, 3 and 5 hold the place, check-in and
                // check-out labels. Those are shown[2], shown[4] and shown[6]; the next line
                // checks shown[4] and shown[6] against the date hints.
                assertEquals(listOf(activity.getString(R.string.HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST), "Lisbon", "2020-01-10", "2020-01-13", "3", "1", "0"), shown.drop(1).filterIndexed { i, _ -> i !in setOf(1, 3, 5) })
                assertEquals(listOf(R.string.HOTEL_SEARCH_FORM_CHECK_IN_HINT, R.string.HOTEL_SEARCH_FORM_CHECK_OUT_HINT).map(activity::getString), listOf(shown[4], shown[6]))

                // A date that the form can't read is told, and the form stays.
                fields(refused).filterIsInstance<EditText>().first().setText("10 Jan")
                fields(refused).last().performClick()
                assertEquals(activity.getString(R.string.SEARCH_FORM_INVALID_INPUT), ShadowToast.getTextOfLatestToast())
                // No new screen is started after the refused date.
                assertNull(shadowOf(activity).nextStartedActivity)
            }
        }
    }

    @Test
    fun theSearchFieldOpensTheSelectedVerticalsForm() {
        selectBackend()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<ViewGroup>(R.id.flightSearchForm).getChildAt(0).performClick()
                shadowOf(Looper.getMainLooper()).idle()

                assertEquals(FlightSearchFormActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            }
        }
    }

    @Test
    fun thePackagesTabsFormSearchesAsAPackageLinkShowingTheResultsPageOrWhyItCantRun() {
        selectBackend()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.getViewModel<FrontDoorViewModel>().submitEvent(SearchEvent.VerticalChanged(FrontDoorVertical.PACKAGES))
                shadowOf(Looper.getMainLooper()).idle()
                activity.findViewById<ViewGroup>(R.id.packageSearchForm).getChildAt(0).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // The form is started by the front door, not opened directly.
                val frontDoorForm = shadowOf(activity).nextStartedActivity
                assertEquals(PackageSearchFormActivity::class.java.name, frontDoorForm.component!!.className)
                // The form's fields typed (origin, destination, start, nights, adults, children's ages), its search's link handled.
                fun search(form: Intent, vararg typed: String): Intent {
                    val screen = Robolectric.buildActivity(PackageSearchFormActivity::class.java, form).setup().get()
                    val fields = (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).children.toList()
                    typed.zip(fields.filterIsInstance<EditText>()).forEach { (text, field) -> field.setText(text) }
                    fields.filterIsInstance<Button>().single().performClick()
                    assertTrue(screen.isFinishing)
                    Robolectric.buildActivity(DeepLinkActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get().also { waitFor { it.isFinishing } }
                    return shadowOf(activity).nextStartedActivity
                }
                // From BOS to LIS, starting 2099-06-01, for 7 nights, with 2 adults and children
                // aged 4 and 9.
                val results = Robolectric.buildActivity(PackageSearchResultsWebViewActivity::class.java, search(frontDoorForm, "BOS", "LIS", "2099-06-01", "7", "2", "4,9")).setup().get()
                val page = results.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
                // The web view's last loaded URL is fetched, and its text must contain the search
                // summary.
                assertTrue("BOS to LIS, from 2099-06-01, 7 nights (± 0 days), 2 adults, children aged 4,9" in URL(shadowOf(page).lastLoadedUrl).readText())

                // A search without a destination comes back to a form of its own (the first one finished), which says why and
                // keeps the search, each field named above its value.
                val refused = search(frontDoorForm, "BOS", "", "2099-06-01")
                val form = Robolectric.buildActivity(PackageSearchFormActivity::class.java, refused).setup().get()
                // Takes every TextView child in order, which includes the text fields and the
                // button, since both extend TextView.
                val shown = (form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).children.mapNotNull { (it as? TextView)?.text?.toString() }.toList()
                // Skips the first child and compares the reason followed by each label and its
                // value.
                assertEquals(listOf(activity.getString(R.string.PACKAGE_VALIDATION_DESTINATION_MISSING), "From (airport code)", "BOS", "To (airport code)", "",
                    "Start date (yyyy-mm-dd)", "2099-06-01", "Nights", "7", "Adults", "2"), shown.subList(1, 12))

                // A date that the form can't read is told, and the form stays.
                (form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).children.run {
                    // The third text field is the start date.
                    filterIsInstance<EditText>().elementAt(2).setText("1 June")
                    filterIsInstance<Button>().single().performClick()
                }
                // The toast names the input as invalid.
                assertEquals(activity.getString(R.string.SEARCH_FORM_INVALID_INPUT), ShadowToast.getTextOfLatestToast())
                assertNull(shadowOf(activity).nextStartedActivity)
                // The refused date leaves the form open.
                assertFalse(form.isFinishing)
            }
        }
    }

    @Test
    fun theExploreCarouselShowsTheVerticalsDestinationsAndACardOpensItsLink() {
        selectBackend()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                // The carousel is a row of the front door's feed.
                fun cards() = feed(activity).findViewById<ViewGroup>(R.id.exploreCarousel)
                // Each wait pass lays the feed out again until the carousel has its three cards.
                waitFor { cards()?.childCount == 3 }
                assertEquals(listOf("Lisbon", "Porto", "Boston"), (0 until 3).map { cards()!!.getChildAt(it).findViewById<TextView>(R.id.title).text })

                // The second card is Porto.
                cards()!!.getChildAt(1).performClick()
                val link = shadowOf(activity).nextStartedActivity
                // The card starts DeepLinkActivity with the selected backend's base URL, its
                // trailing slash trimmed, followed by the route path.
                assertEquals(listOf(DeepLinkActivity::class.java.name, backend.baseUrl().trimEnd('/') + "/explore/LIS-OPO"), listOf(link.component?.className, link.dataString))
                // The selected server's link comes back to the app's link handling, which opens explore of that route.
                Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get().also { waitFor { it.isFinishing } }
                // MainActivity is built from what the link handling started.
                val explore = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
                waitFor { explore.supportFragmentManager.findFragmentById(R.id.main_container) is ExploreFragment }
                // The route title joins the two codes with an arrow.
                assertEquals("LIS → OPO", explore.findViewById<TextView>(R.id.destination_title).text.toString())
            }
        }
    }

    @Test
    fun theConfirmedPriceAlertOnboardingRunsTheUnitsPriceAlertLinkItStoodBefore() {
        selectBackend()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                // As the front door shows it before a flights unit's first price alert (the stand-in's feed has no such unit).
                val link = Link(IrisUrl("/explore/LIS-OPO", IrisUrlType.RELATIVE), LinkAction.CREATE_EXACT_FLIGHT_PRICE_ALERT)
                val unit = DynamicUnitData("priceAlert", DynamicUnitVertical.FLIGHTS)
                PriceAlertOnboardingNavigation(PriceAlertOnboardingAction(DynamicUnitAction(DynamicUnitLinkAction(link)), unit)).execute(activity, null)

                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // The relative path is expected to be resolved against the selected backend's base
                // URL.
                assertEquals(backend.baseUrl().trimEnd('/') + "/explore/LIS-OPO", shadowOf(activity).nextStartedActivity?.dataString)
            }
        }
    }

    @Test
    fun theTravelToolsFlightTrackerOpensTheTrackersSearch() {
        selectBackend()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val tracker = ArrayList<View>()
                // The tool is found by its content description here.
                waitFor { feed(activity).findViewsWithText(tracker, activity.getString(R.string.FRONT_DOOR_TRAVEL_TOOLS_FLIGHT_TRACKER), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION); tracker.isNotEmpty() }
                tracker.first().performClick()

                val search = shadowOf(activity).nextStartedActivity
                assertEquals(FlightTrackerSearchActivity::class.java.name, search.component!!.className)
                // Its form's day starts on today.
                val form = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java, search).setup().get().findViewById<ViewGroup>(R.id.destination_rows)
                // The fifth row is the date picker; its month is zero-based, hence the + 1.
                val day = form.getChildAt(4) as DatePicker
                assertEquals(LocalDate.now(), LocalDate.of(day.year, day.month + 1, day.dayOfMonth))
            }
        }
    }

    @Test
    fun theBellOpensTheNotificationCenterWhosePermissionsItemAsksTheSystemAndCloses() {
        selectBackend()
        // Notifications are turned off so the center offers to allow them.
        shadowOf(koin.get<Application>().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // A Robolectric controller is used so the started intent can be delivered back to the same
        // activity with newIntent.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()

        main.get().getViewModel<FrontDoorViewModel>().submitEvent(SearchEvent.Notifications)
        // The bell's intent targets the main screen; handing it back as a new intent lets the
        // activity open the notification center.
        main.newIntent(shadowOf(main.get()).nextStartedActivity)
        val center = main.get().apply { waitFor { supportFragmentManager.findFragmentById(R.id.main_container) is NotificationCenterFragment } }

        assertEquals("You have no notifications.", center.findViewById<TextView>(R.id.destination_empty).text.toString())
        center.findViewById<View>(R.id.allowNotifications).performClick()
        // Allowing notifications asks the system for the post-notifications permission.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(center).lastRequestedPermission.requestedPermissions.toList())
        center.findViewById<View>(R.id.closeNotificationsPermissions).performClick()
        // Closing removes the permissions item from the view tree.
        assertNull(center.findViewById<View>(R.id.allowNotifications))
    }

    @Test
    fun theNextTripUnitShowsOnlyWithATripNamesOneJustMadeOnReturnAndOpensIt() {
        accounts.signUp("next@example.com")
        // Signs up and in before launch, so the next-trip unit is built for a signed-in account.
        accounts.signIn("next@example.com")
        // The trips database is the process's own: earlier tests' trips go.
        offMain { koin.get<TripsRoomDatabase>().clearAllTables() }

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            fun unit(activity: MainActivity) = feed(activity).findViewById<View>(R.id.frontDoorTrips)
            // No upcoming trip: the feed shows no unit, not even its heading.
            scenario.onActivity { activity ->
                waitFor { feed(activity).findViewById<View>(R.id.exploreCarousel) != null && (unit(activity)?.height ?: 0) == 0 }
                assertEquals(0, unit(activity)?.height ?: 0)
            }
            // A car saved to a new trip (as from its results), then back to the front door: the unit names that trip.
            val searchId = accounts.searchCars("LIS")
            // Saves a result to a new trip off the main thread and blocks until it is stored.
            // trip.first is compared with the trip id at the end.
            val trip = offMain { koin.get<SavedItemsRepository>().saveForLater(searchId, "$searchId-lis-1", "", "Trip to Lisbon").blockingGet() }
            // Moving the activity to CREATED and back to RESUMED is how returning to the front
            // door is reproduced.
            scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED).onActivity { activity ->
                fun shown() = unit(activity)?.takeIf { it.isShown }?.findViewById<TextView>(R.id.tripName)?.text.toString()
                waitFor { shown() == "Trip to Lisbon" }
                assertEquals("Trip to Lisbon", shown())
                // Its tap opens the trip as its row in Trips does.
                unit(activity).performClick()
                // The started intent must carry the saved trip's id.
                assertEquals(trip.first, shadowOf(activity).nextStartedActivity.getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID))
            }
        }
    }

    /** The feed as drawn: a frame passes (the bindings' updates), then it is laid out. */
    private fun feed(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.frontDoorRv)
        .apply { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); measure(0, 0); layout(0, 0, 1000, 4000) }

    @Test
    fun inAppUpdateOffersARestartOnceDownloadedAndTakesADeclinedDialogAsCancelled() {
        selectBackend()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val inAppUpdate = activity.getViewModel<InAppUpdateViewModel>()
                // A request-install state is expected to post a message whose action offers the
                // restart.
                inAppUpdate.handleInAppUpdate(UpdateState.RequestInstallState, activity)
                assertEquals(activity.getString(R.string.IN_APP_UPDATE_DOWNLOAD_COMPLETE_RESTART), inAppUpdate.message.value!!.actionData!!.text)

                // Declining the dialog moves the update state to cancelled.
                inAppUpdate.updateDialogResponded(false)
                assertEquals(UpdateState.UserCancelledState, inAppUpdate.inAppUpdateState.value)
            }
        }
    }

}
