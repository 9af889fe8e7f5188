/*
 * Checks that tracker calls resolved from the Koin graph log analytics events whose names carry
 * their vertical. It fires one search, one filter and one redirect event, then reads the event
 * names back, in the order they were fired, from the Robolectric log under the FA tag.
 */
package app.analytics.events

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLog

@RunWith(AndroidJUnit4::class)
class FirebaseEventTrackersTest {

    @After
    fun tearDown() {
        // Koin keeps its graph in a global context, so stopping it after each test keeps one
        // test's instances out of the next.
        stopKoin()
    }

    @Test
    fun searchFilterAndRedirectEventsReachAnalyticsUnderTheirVerticalsNames() {
        val koin = GlobalContext.get()

        koin.get<SearchTracker>().carSearch()
        koin.get<FilterTracker>().hotelFilters()
        koin.get<RedirectTracker>().flightRedirect()

        // Only lines starting with "Logging event" are events. The name is cut between "name=" and
        // the next comma, so "name=CarSearch, ..." yields CarSearch.
        val names = ShadowLog.getLogsForTag("FA").map { it.msg }.filter { it.startsWith("Logging event") }
            .map { it.substringAfter("name=").substringBefore(",") }
        assertEquals(listOf("CarSearch", "HotelFiltered", "FlightRedirect"), names)
    }
}
