/*
 * Runs PriceAlertListActivity against the alerts that one account keeps on the BackendAccounts
 * backend. Before each test it signs up and signs in a new account and clears the stored trips and
 * tracked flights. Tests add car alerts through PriceAlertsRepository off the main thread, then
 * build a new activity and read its RecyclerView rows by title or button text. The tall-screen
 * qualifier gives the list room for every row checked here to be laid out as a child, so
 * childCount and getChildAt line up with the rows. The two tests cover newest-first order, the
 * four-row limit with Show all and Show less, pausing an alert with its switch, and deleting the
 * last alert to reach the empty state.
 */
package com.pelratra.android.pricealerts.newpricealerts

import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.offMain
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.controllers.TripsControllerFacade
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The price alerts list's rules, on the account's alerts as the backend stand-in keeps them. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h2000dp")
class PriceAlertListTest {

    @get:Rule
    val accounts = BackendAccounts()
    private lateinit var koin: Koin

    @Before
    fun signIn() {
        // The Koin returned by signUp is kept so that every helper resolves components from the
        // same context.
        koin = accounts.signUp("ann@example.com")
        accounts.signIn("ann@example.com")
        // The trips database outlives each test's application: the account starts with no stored trips' saved items.
        offMain { koin.get<TripsControllerFacade>().deleteAllTripsAndTripsTrackedFlights().blockingAwait() }
    }

    /**
     * pickupDay fills the single digit of the pickup date, so it must be 1 to 9. For example, 3
     * gives "cars/LIS/OPO/2099-06-03/2099-06-09". The blocking call runs inside offMain.
     */
    private fun addCarAlert(pickupDay: Int) = offMain {
        koin.get<PriceAlertsRepository>().addPriceAlert(PriceAlertCreationRequest("cars/LIS/OPO/2099-06-0$pickupDay/2099-06-09", "EUR")).blockingGet()
    }

    /**
     * setup() drives a new activity to resumed. Each call loads the alerts the server holds at
     * that moment, which is how the second half of the first test sees the two alerts added later.
     */
    private fun openList(): RecyclerView =
        Robolectric.buildActivity(PriceAlertListActivity::class.java).setup().get().findViewById(R.id.price_alerts_list)

    /** Each row's title, or its message row's button text. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map {
        (list.getChildAt(it).findViewById<TextView>(R.id.title) ?: list.getChildAt(it).findViewById(R.id.action_button)).text.toString()
    }

    /**
     * The title expected for an alert built by addCarAlert with the same day; the separator is an
     * en dash, not a hyphen.
     */
    private fun car(day: Int) = "Cars LIS – OPO, 2099-06-0$day to 2099-06-09"

    @Test
    fun theNewestAlertsComeFirstAndAListOfMoreThanFourRowsShowsFourUntilExpanded() {
        (1..3).forEach(::addCarAlert)
        val list = openList()
        // Rows arrive after the list loads asynchronously, so the test waits for the count before
        // reading texts.
        waitFor { list.childCount == 4 }
        // Three alerts and the create row, four rows: no toggle.
        assertEquals(listOf(car(3), car(2), car(1), "Create a price alert"), rows(list))

        addCarAlert(4)
        addCarAlert(5)
        val longer = openList()
        // With five alerts only four alert rows are shown, followed by the "Show all" row. The
        // wait also checks that last row's text, because five children alone could be a half-built
        // list.
        waitFor { longer.childCount == 5 && rows(longer).last() == "Show all" }
        assertEquals(listOf(car(5), car(4), car(3), car(2), "Show all"), rows(longer))

        // Child 4 is the "Show all" row; clicking its button expands the list.
        longer.getChildAt(4).findViewById<TextView>(R.id.action_button).performClick()
        waitFor { longer.childCount == 7 }
        // Expanded, the list has seven rows: all five alerts, the create row, and "Show less".
        assertEquals(listOf(car(5), car(4), car(3), car(2), car(1), "Create a price alert", "Show less"), rows(longer))
    }

    @Test
    fun theSwitchPausesAnAlertAndDeletingItLeavesTheEmptyList() {
        addCarAlert(1)
        val list = openList()
        waitFor { list.childCount == 2 }
        val repository = koin.get<PriceAlertsRepository>()

        list.getChildAt(0).findViewById<Switch>(R.id.alert_switch).performClick()
        // The click pauses the alert on the server first; the next wait then checks that the row's
        // switch has caught up.
        waitFor { !offMain { repository.listPriceAlerts().blockingGet() }.single().isActive }
        waitFor { !list.getChildAt(0).findViewById<Switch>(R.id.alert_switch).isChecked }
        assertFalse(offMain { repository.listPriceAlerts().blockingGet() }.single().isActive)

        // A long press stands for the swipe that shows the delete button.
        list.getChildAt(0).performLongClick()
        // Deleting the only alert leaves just the create row, the server list becomes empty, and
        // that row shows the empty-list message.
        list.getChildAt(0).findViewById<TextView>(R.id.delete_button).performClick()
        waitFor { rows(list) == listOf("Create a price alert") }
        assertEquals(emptyList<Any>(), offMain { repository.listPriceAlerts().blockingGet() })
        assertEquals("You have no price alerts yet.", list.getChildAt(0).findViewById<TextView>(R.id.message).text.toString())
    }
}
