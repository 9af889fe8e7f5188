/*
 * Adds two flights for a new account through TravelStatsActivity's event service,
 * TripsEventEditService, then opens TravelStatsActivity for a year with no flights. It checks that
 * the screen falls back to the all-years tab and that a year tab shows only that year's figures.
 * Text is collected from whole view subtrees, keeping only visible TextViews, so checks use
 * contains on the joined lines.
 */
package com.pelratra.android.trips.summaries

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import com.pelratra.android.R
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.summaries.activities.TravelStatsActivity
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import tripedit.TripsEventEditService

@RunWith(AndroidJUnit4::class)
class TravelStatsActivityTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Saves one TP flight segment departing 09:05 and arriving in hour 10 on the given date.
     * blockingGet makes sure it is stored before the next call.
     */
    private fun addFlight(koin: org.koin.core.Koin, number: String, from: String, to: String, date: Long) {
        val flight = mapOf(
            "airlineCode" to "TP", "flightNumber" to number, "departureAirportCode" to from, "arrivalAirportCode" to to,
            "departureDate" to date, "departureHour" to 9, "departureMinute" to 5, "arrivalDate" to date, "arrivalHour" to 10,
        )
        // Goes straight through the Koin-provided service, so no screen is involved in adding
        // flights.
        koin.get<TripsEventEditService>().editTripEvent("flightSegment", flight).blockingGet()
    }

    @Test
    fun statsOfTheAccountsFlightsShowForAllYearsWhenTheAskedYearHasNoneThenPerYearTab() {
        val koin = accounts.signUp("stats@example.com")
        // One trip in 2027 (Lisbon to Porto), one in 2028 (back), both flights of 55 minutes.
        addFlight(koin, "1350", "LIS", "OPO", 1_800_000_000_000L)
        addFlight(koin, "1351", "OPO", "LIS", 1_840_000_000_000L)

        // Asks for 2030, a year with no flights, to make the screen fall back to the totals.
        val intent = Intent(context, TravelStatsActivity::class.java).putExtra(TravelStatsActivity.KEY_SELECTED_YEAR, 2030)
        ActivityScenario.launch<TravelStatsActivity>(intent).use { scenario ->
            lateinit var activity: TravelStatsActivity
            scenario.onActivity { activity = it }
            val tabs = activity.findViewById<TabLayout>(R.id.tabs)
            // Tabs exist once stats load. The checks below read position 0 as the all-years tab
            // and position 1 as 2028.
            waitFor { tabs.tabCount == 3 }

            // 2030 has no stats, so the "All" tab shows the totals.
            assertEquals(0, tabs.selectedTabPosition)
            // Totals add both trips, so two flights of 55 minutes become 1 h 50 min.
            assertTrue(activity.text(R.id.placesVisited).contains("2 trips to 2 cities in 1 country"))
            assertTrue(activity.text(R.id.distanceTraveled).contains("549 km flown"))
            assertTrue(activity.text(R.id.timeTraveled).contains("1 h 50 min in the air on 2 flights"))
            assertEquals("2028", (tabs.getTabAt(1)!!.customView as TextView).text)

            // Selecting the 2028 tab narrows each figure to the single flight from Porto to
            // Lisbon.
            tabs.getTabAt(1)!!.select()
            assertTrue(activity.text(R.id.placesVisited).contains("1 trip to 1 city in 1 country"))
            assertTrue(activity.text(R.id.distanceTraveled).contains("274 km flown"))
            assertTrue(activity.text(R.id.topAirports).contains("LIS Lisbon: 1 flight"))
        }
    }

    /** The visible text of the view [id] and its children. */
    private fun TravelStatsActivity.text(id: Int): String {
        val texts = mutableListOf<String>()
        // Walks depth first, so texts join in layout order. A hidden TextView is skipped, but the
        // children of a hidden ViewGroup are still visited.
        fun collect(view: android.view.View) {
            if (view is TextView && view.visibility == android.view.View.VISIBLE) texts += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(findViewById(id))
        return texts.joinToString("\n")
    }
}
