/*
 * Launches the flight results screen the ways a user reaches it: the front door form, a direct
 * intent and the price check deep link. Each test runs against the BackendAccounts backend and
 * checks the text the screen shows. texts flattens the visible TextViews of a view tree in layout
 * order. shownBy launches the screen, polls that text until the title leads and the test's
 * condition holds, then runs checks on the activity before the scenario closes. searchFromTheForm
 * fills the form and returns the intent its search button starts, without following it.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.selectBackend
import com.pelratra.android.offMain
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.net.Uri
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.navigation.MainActivity

@RunWith(AndroidJUnit4::class)
class FlightSearchResultsActivityTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    /**
     * Walks the tree depth first, so a hidden ViewGroup drops its whole subtree. EditText extends
     * TextView, so it must be matched first to keep typed input out of the result.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is EditText -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theFlightFormOpensTheResultsScreenWhichListsTheSearchCheapestFirst() {
        selectBackend(backend)
        val departure = LocalDate.now().plusDays(30)
        // The form's button must start the results activity.
        val resultsIntent = searchFromTheForm("LIS", "OPO", departure, departure.plusDays(3))
        assertEquals(FlightSearchResultsActivity::class.java.name, resultsIntent.component!!.className)

        // Waits until the price $134 appears, then checks that no empty state was shown.
        val shown = shownBy(resultsIntent, { it.contains("$134") })
        assertFalse(shown.toString(), "No results" in shown)
        // The round trip's banner offering other days of the week (FlightListDelegatesProvider's rows).
        assertTrue(shown.toString(), "Compare LIS to OPO prices on other days of the week" in shown)
        // A row a result (its price, then its flights) below the prediction, cheapest first: the earlier flight out on the cheaper airline.
        val cheapest = shown.indexOf("$101")
        // The cheapest price, $101, comes after the title and the prediction, so its index is
        // above 1. The first and third texts after it are its outbound and return flight lines.
        assertTrue(shown.toString(), cheapest > 1 && shown[cheapest + 1].startsWith("FR1891 LIS-OPO") && shown[cheapest + 3].startsWith("TP1350 LIS-OPO"))
    }

    @Test
    fun aSearchWithoutFlightsSaysSoAndItsButtonGoesBackToTheForm() {
        selectBackend(backend)
        // The stand-in's data has no flight between Porto and Boston.
        val departure = LocalDate.now().plusDays(30)
        // The whole visible text of the empty state is compared, so any extra row breaks the test.
        shownBy(searchFromTheForm("OPO", "BOS", departure, departure.plusDays(10)), { "No results" in it }) { shown, activity ->
            assertEquals(listOf("Flights, cheapest first", "No results", "Try other dates or places", "Change search"), shown)
            activity.findViewById<Button>(R.id.emptyExplanationButton).performClick()
            // The button finishes the results screen.
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun theWaitPredictionsToggleGatesSignedOutUsersThenSetsAndRemovesTheSearchsPriceAlert() {
        // Signs up without signing in; the returned Koin instance is used later to read the
        // alerts.
        val koin = accounts.signUp("fay@example.com")
        val departure = LocalDate.now().plusDays(30)
        val request = StreamingFlightSearchRequest(
            listOf(StreamingFlightSearchRequestLeg(FlightSearchAirportParams("LIS", "Lisbon", null), FlightSearchAirportParams("OPO", "Porto", null), departure)),
            PTCParams(1, 0, 0, 0, 0, 0, 0),
        )
        val intent = FlightSearchResultsActivity.createIntent(ApplicationProvider.getApplicationContext(), request)
        // Waits for at least three texts, of which the second is the prediction's advice.
        shownBy(intent, { it.size >= 3 }) { shown, activity ->
            assertEquals(shown.toString(), "Wait", shown[1])
            val toggle = activity.findViewById<SwitchCompat>(R.id.priceAlertToggle)
            // Signed out, the toggle opens the price alert's login.
            toggle.performClick()
            var login: android.content.Intent? = null
            // Captures the intent the toggle starts while the user is signed out.
            waitFor { shadowOf(activity).nextStartedActivity?.also { login = it } != null }
            assertEquals("CONTEXTUAL_PRICE_ALERT", login?.getStringExtra("com.pelratra.android.previewActivityType"))
            assertFalse(toggle.isChecked)

            accounts.signIn("fay@example.com")
            toggle.performClick()
            // Once signed in, the tap creates the alert, and the view model's toggle state becomes
            // true.
            waitFor { activity.getViewModel<FlightSearchResultsViewModel>().isPriceAlertToggled.value == true }
            // The alert is checked on the price alert list screen, where the first row's title
            // names the route and the departure date.
            val alerts = Robolectric.buildActivity(PriceAlertListActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.price_alerts_list)
            waitFor { alerts.childCount > 0 }
            assertEquals("Flights LIS – OPO, $departure", alerts.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())

            // Turned off, the toggle deletes it.
            toggle.performClick()
            // Reads the alerts from the repository with blockingGet inside offMain.
            val listed = { offMain { koin.get<PriceAlertsRepository>().listPriceAlerts().blockingGet() } }
            waitFor { listed().isEmpty() }
            assertTrue(listed().isEmpty())
            assertFalse(toggle.isChecked)
        }
    }

    @Test
    fun thePriceCheckLinksScreenChecksAFlightsPriceWithItsPriceCheckList() {
        selectBackend(backend)
        // The server's config turns the price check on.
        waitFor { GlobalContext.get().get<AppConfig>().Feature_Price_Check() }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The deep link activity finishes after starting its next intent, which is then used to
        // build MainActivity with the price check form.
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java, android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse("pelratra://pricecheck"))).setup().get()
        waitFor { link.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The form is the fragment in main_container; its direct EditText children are origin,
        // destination and date, in that order.
        val form = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as ViewGroup
        val edits = (0 until form.childCount).map { form.getChildAt(it) }.filterIsInstance<EditText>()
        // The origin is typed in lower case, while the destination is upper case.
        edits[0].setText("lis")
        edits[1].setText("OPO")
        edits[2].setText(LocalDate.now().plusDays(30).toString())
        (0 until form.childCount).map { form.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        // Waits for the See all flights row under the price check title; the check then taps the
        // row's button and waits for the full results title.
        val shown = shownBy(shadowOf(main).nextStartedActivity, { "See all flights" in it }, "Price check on Pelratra") { _, activity ->
            // "See all flights" switches to the search's whole list.
            activity.findViewById<Button>(R.id.button).performClick()
            waitFor { texts(activity.findViewById(android.R.id.content)).first() == "Flights, cheapest first" }
        }
        // The best flight first (the cheapest and quickest), the next best, then the see-all row.
        assertEquals(shown.toString(), listOf("$32", "$64"), shown.filter { it.startsWith("$") })
        // shown is the text captured before the button tap, so it still ends with See all flights.
        assertEquals(shown.toString(), "See all flights", shown.last())
    }

    /** The results screen's intent that the front door's flight form opens for the route and dates typed. */
    private fun searchFromTheForm(origin: String, destination: String, departure: LocalDate, back: LocalDate): android.content.Intent {
        // The form opens with the origin filled from the front door params, and the test asserts
        // this before filling the rest.
        val formIntent = FlightSearchFormActivity.createIntentForFrontDoor(ApplicationProvider.getApplicationContext(), FlightSearchAirportParams(origin, origin, null))
        return ActivityScenario.launch<FlightSearchFormActivity>(formIntent).use { scenario ->
            var next: android.content.Intent? = null
            scenario.onActivity { form ->
                val fields = (form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
                val edits = (0 until fields.childCount).map { fields.getChildAt(it) }.filterIsInstance<EditText>()
                assertEquals(origin, edits[0].text.toString())
                edits[1].setText(destination)
                edits[2].setText(departure.toString())
                edits[3].setText(back.toString())
                (0 until fields.childCount).map { fields.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
                // Robolectric records the started activity instead of launching it, so the intent
                // is read back and returned.
                next = shadowOf(form).nextStartedActivity
            }
            next!!
        }
    }

    private fun shownBy(
        intent: android.content.Intent,
        enough: (List<String>) -> Boolean,
        title: String = "Flights, cheapest first",
        check: (List<String>, FlightSearchResultsActivity) -> Unit = { _, _ -> },
    ): List<String> =
        ActivityScenario.launch<FlightSearchResultsActivity>(intent).use { scenario ->
            var shown = emptyList<String>()
            // Each poll reads the text again on the main thread through onActivity, until the
            // first text equals title and enough holds.
            waitFor {
                scenario.onActivity { shown = texts(it.findViewById(android.R.id.content)) }
                shown.firstOrNull() == title && enough(shown)
            }
            // check runs after the wait, against the same activity. The text returned is the last
            // one read before check, not read again afterwards.
            scenario.onActivity { check(shown, it) }
            shown
        }
}
