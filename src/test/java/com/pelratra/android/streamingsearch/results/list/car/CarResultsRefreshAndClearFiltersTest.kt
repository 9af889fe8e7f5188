/*
 * Drives CarSearchResultsActivity end to end against the BackendAccounts rule's backend. It covers
 * pull-to-refresh, the filters screen and its few-results row, the empty search, and the price
 * prediction row's alert switch. open selects the backend, builds a round trip from and back to
 * one airport, and launches the activity visible. rows, prices and fewResultsRow lay the list out
 * again on each call, so they see the current adapter contents. Tests poll with waitFor because
 * the search and repository work finish asynchronously.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.offMain
import com.pelratra.android.pricealerts.model.PriceAlertType
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import org.robolectric.shadows.ShadowDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CarResultsRefreshAndClearFiltersTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * Reads through the rule on each access, so it always names the current test's backend.
     */
    private val backend get() = accounts.backend

    @Test
    fun pullToRefreshPollsTheSearchAgainAndTheFewResultsRowClearsTheFilters() {
        val screen = open("LIS")
        val list = screen.findViewById<RecyclerView>(R.id.list)
        // The LIS search is expected to yield three priced rows once polling completes.
        waitFor { prices(list).size == 3 }

        // A pull runs the layout's refresh listener (the screen's onRefresh): the running search is polled again.
        val polled = backend.lastRequest("/i/api/search/v1/cars/poll")
        // The listener is read from SwipeRefreshLayout's private mListener field by reflection and
        // called directly, instead of simulating a pull gesture.
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Waits for a poll request that differs by identity from the earlier one, and for the list
        // to show three prices again.
        waitFor { backend.lastRequest("/i/api/search/v1/cars/poll") !== polled && prices(list).size == 3 }
        assertNotSame(polled, backend.lastRequest("/i/api/search/v1/cars/poll"))
        assertEquals(3, prices(list).size)

        // The filters button shows once the search has results. With the SUVs and compact cars filtered out
        // one car is left, under the row telling so; its tap clears the filters.
        assertTrue(screen.findViewById<View>(R.id.filters).isShown)
        screen.findViewById<View>(R.id.filters).performClick()
        // The filters screen is ready once its car class layout is attached.
        waitFor { screen.findViewById<View>(R.id.exposedClassLayout) != null }
        val carTypes = screen.findViewById<ViewGroup>(R.id.exposedClassLayout)
        // Finds the car class checkbox labelled with name among the layout's direct children; it
        // is looked up fresh each time because the boxes can be replaced.
        fun carType(name: String) = (0 until carTypes.childCount).map(carTypes::getChildAt).filterIsInstance<CheckBox>().single { it.text == name }
        val suv = carType("SUV").apply { performClick() }
        // Waits until the SUV box is a different instance, which shows the first change has been
        // applied before Compact is tapped.
        waitFor { carType("SUV") !== suv }
        carType("Compact").performClick()
        // Popping the back stack closes the filters screen and returns to the results list.
        screen.supportFragmentManager.popBackStackImmediate()
        // The list is looked up again after returning from the filters screen.
        val narrowed = screen.findViewById<RecyclerView>(R.id.list)
        // One price row remains, together with the row whose text mentions filters.
        waitFor { prices(narrowed).size == 1 && fewResultsRow(narrowed) != null }
        fewResultsRow(narrowed)!!.performClick()
        waitFor { prices(narrowed).size == 3 }
        assertEquals(3, prices(narrowed).size)
        // Clearing the filters selects every car class again.
        assertEquals(true, screen.filterData!!.carClass!!.all { it.isSelected })
    }

    @Test
    fun aSearchWithNoResultsShowsTheEmptyMessageAndNoFilters() {
        // XYZ is used as a search that yields no cars.
        val screen = open("XYZ")
        val empty = screen.findViewById<View>(R.id.emptyViewV2)
        waitFor { empty.isShown }
        assertEquals(screen.getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_TITLE), empty.findViewById<TextView>(R.id.emptyExplanationTitle).text.toString())
        // The filters button stays hidden when there are no results.
        assertFalse(screen.findViewById<View>(R.id.filters).isShown)
    }

    @Test
    fun thePricePredictionRowsSwitchSendsASignedOutUserToLoginAndSignedInCreatesAndThenDeletesTheSearchsAlert() {
        // The account is created, but the user starts signed out; the later signIn lets the switch
        // create alerts.
        accounts.signUp("alert@example.com")
        val screen = open("LIS", pickupInDays = 20)
        val list = screen.findViewById<RecyclerView>(R.id.list)
        // Returns the first visible price alert switch among the laid-out rows, or null while none
        // is shown.
        fun toggle() = rows(list).firstNotNullOfOrNull { it.findViewById<SwitchCompat>(R.id.priceAlertToggle)?.takeIf(View::isShown) }
        // Lists the account's alerts through the repository, with blockingGet running inside
        // offMain.
        fun alerts() = offMain { accounts.koin.get<PriceAlertsRepository>().listPriceAlerts().blockingGet() }
        waitFor { toggle() != null }
        toggle()!!.performClick()
        var login: Intent? = null
        // Captures the next activity the screen starts. When signed out, the tap opens the login
        // with the contextual price alert preview type, and the switch stays off.
        waitFor { shadowOf(screen).nextStartedActivity?.also { login = it } != null }
        assertEquals("CONTEXTUAL_PRICE_ALERT", login?.getStringExtra("com.pelratra.android.previewActivityType"))
        assertFalse(toggle()!!.isChecked)

        accounts.signIn("alert@example.com")
        toggle()!!.performClick()
        waitFor { alerts().isNotEmpty() }
        // Expects exactly one alert, of the exact-dates car type.
        assertEquals(PriceAlertType.CARS_EXACT_DATES, alerts().single().type)

        waitFor { toggle()!!.isChecked }
        toggle()!!.performClick()
        // Turning the switch off asks for confirmation in an AlertDialog, and its positive button
        // confirms the delete.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { alerts().isEmpty() }
        assertEquals(0, alerts().size)
    }

    /**
     * Builds a three-day rental from and back to the same airport at 10:00, picked up pickupInDays
     * from today, with 30 as the final request argument. It launches the results screen with this
     * request as EXTRA_REQUEST.
     */
    private fun open(airportCode: String, pickupInDays: Long = 5): CarSearchResultsActivity {
        selectBackend(backend)
        val place = CarSearchLocationParams.Builder().setDisplayName(airportCode).setAirportCode(airportCode).build()
        val pickup = LocalDate.now().plusDays(pickupInDays)
        val request = StreamingCarSearchRequest(place, pickup, LocalTime.of(10, 0), place, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CarSearchResultsActivity::class.java)
            .putExtra(CarSearchResultsActivity.EXTRA_REQUEST, request)
        return Robolectric.buildActivity(CarSearchResultsActivity::class.java, intent).setup().visible().get()
    }

    private fun rows(list: RecyclerView): List<View> {
        // Measuring and laying out on each call makes the RecyclerView bind rows for its current
        // items into a 1000 by 4000 box, so the children reflect the latest adapter state.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    /**
     * Returns the price texts of the rows that have a car price view, in display order.
     */
    private fun prices(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<TextView>(R.id.carPrice)?.text?.toString() }

    /**
     * Returns the first row whose results text contains "filter", or null when no such row is laid
     * out.
     */
    private fun fewResultsRow(list: RecyclerView) =
        rows(list).firstOrNull { it.findViewById<TextView>(R.id.resultsRowText)?.text?.contains("filter") == true }
}
