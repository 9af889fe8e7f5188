/*
 * Checks what the trip timeline shows. Eight flights on consecutive days from a fresh account form
 * one trip. Its list starts with the countdown and then alternates day headers and flights, and
 * scrolling adds a pinned header view beside the list. A second test saves a car and finds it
 * under its pick-up day. It then marks the trip as business and expects a single cart row whose
 * price gets checked.
 */
package com.pelratra.android.trips.details

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.common.TripsPreferenceStore
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import tripedit.TripsEventEditService

/** A trip's details show its timeline: a countdown, the events by day under pinned day headers, a business trip's cart. */
@RunWith(AndroidJUnit4::class)
class TripTimelineTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun open(tripId: String): RecyclerView {
        val intent = accounts.koin.get<TripDetailsIntentBuilder<*>>().newIntent(context, tripId, null, true, null, null, null, null, false, null, null, false, false, false)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Waits on the adapter's item count, since the timeline view may not exist yet right after
        // setup.
        waitFor { (main.findViewById<RecyclerView?>(R.id.tripTimeline)?.adapter?.itemCount ?: 0) > 0 }
        return main.findViewById(R.id.tripTimeline)
    }

    /**
     * Each visible child becomes one string of its texts joined with "|", so a card made of
     * several texts reads as a single line.
     */
    private fun RecyclerView.lines(): List<String> = (0 until childCount).map { texts(getChildAt(it)).joinToString("|") }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun flightsShowByDayAfterTheCountdownAndTheFirstVisibleRowsDayStaysPinned() {
        val koin = accounts.signUp("timeline@example.com")
        val days = (0 until 8).map { LocalDate.now().plusDays(10L + it) }
        var tripId: String? = null
        // Flight numbers run from 100 to 107. The first flight has no trip id and creates the
        // trip; every later one adds encodedTripId and joins that trip.
        days.forEachIndexed { index, day ->
            val flight = mapOf(
                "airlineCode" to "TP", "flightNumber" to "${100 + index}", "departureAirportCode" to "LIS", "arrivalAirportCode" to "OPO",
                "departureDate" to day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), "departureHour" to 9, "departureMinute" to 5,
                "arrivalDate" to day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), "arrivalHour" to 10, "arrivalMinute" to 0,
            ) + listOfNotNull(tripId?.let { "encodedTripId" to it })
            val trip = offMain { koin.get<TripsEventEditService>().editTripEvent("flightSegment", flight).blockingGet() }.tripDetailsResponse.trip
            tripId = trip.encodedTripId
            // Asked about already: the inaccuracy question (TripInaccuracyReporter) would take the list's room.
            trip.eventDetails!!.forEach { TripsPreferenceStore.addToListOfEventsIdsShownAsInaccurate(context, it.tripEventId.toString()) }
        }
        val format = DateTimeFormatter.ofPattern("EEE, d MMM yyyy")
        val timeline = open(tripId!!)
        // The countdown counts the ten days to days[0], and since the days are consecutive, a
        // header, its flight and the next day's header follow.
        assertEquals(listOf("10 days to go", format.format(days[0]), "LIS - OPO", format.format(days[1])), timeline.lines().take(4))

        // At the list's top no header is pinned; scrolled past its first rows, the list pins the day header of the first visible row above them.
        assertEquals(1, (timeline.parent as ViewGroup).childCount)
        // Scrolling 700 px moves past the countdown and the first rows, so the pinned header is
        // added as the parent's second child.
        timeline.scrollBy(0, 700)
        waitFor { (timeline.parent as ViewGroup).childCount == 2 }
        val pinned = (timeline.parent as ViewGroup).getChildAt(1) as TextView
        // Rows: the countdown, then a day's header and its flight, day by day.
        val first = (timeline.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // The countdown is at position 0 and each day takes two rows, so position p belongs to day
        // (p - 1) / 2; for p = 3 that is day 1, whose header is days[1].
        assertEquals(format.format(days[(first - 1) / 2]), pinned.text.toString())
        // The first visible row is at least position 3, so the pinned header shown is not the
        // first day's.
        assertFalse(first < 3)
    }

    @Test
    fun aBusinessTripsSavedCarIsInTheCartCardWithItsCheckedPriceOtherTripsListItUnderItsPickUpDay() {
        val koin = accounts.signUp("cart@example.com")
        accounts.signIn("cart@example.com")
        val searchId = accounts.searchCars("LIS")
        val trip = offMain { koin.get<TripsService>().save(searchId, "$searchId-lis-1").blockingGet() }.tripDetailsResponse.trip
        // The saved car is expected under a header five days ahead, written in the same format as
        // the day headers.
        val pickup = DateTimeFormatter.ofPattern("EEE, d MMM yyyy").format(LocalDate.now().plusDays(5))
        assertEquals(listOf(pickup, "Sixt · Economy"), open(trip.encodedTripId).lines())

        // Marking the trip as business is what turns its timeline into a single cart row.
        offMain { TripDetailsRepository.newInstance(context).editTrip(mapOf("encodedTripId" to trip.encodedTripId, "isBusinessTrip" to "true")).blockingGet() }
        // The trip's price update checks the cart's saved car.
        val cart = open(trip.encodedTripId)
        waitFor { cart.lines().single().endsWith(" · Price checked") }
        // The cart row joins the cart's heading, the car's label and its price text.
        assertTrue(cart.lines().single().startsWith("Cart: ready to check out|Sixt · Economy · "))
    }
}
