/*
 * Checks that analytics calls made through the app's trackers reach Firebase Analytics, as read
 * back from the "FA" log that Robolectric's ShadowLog captures. Trackers come from the global Koin
 * context, and only log lines starting with "Logging event" count, so each assertion compares the
 * exact events logged.
 */
package com.pelratra.android.core.analytics

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import events.AnalyticsEvent
import events.AnalyticsEventParam.LongAnalyticsEventParam
import events.AnalyticsEventParam.StringAnalyticsEventParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLog
import vestigo.SearchTracker
import vestigo.VestigoPriceAlertTracker

@RunWith(AndroidJUnit4::class)
class FirebaseAnalyticsTrackerTest {

    private val koin = GlobalContext.get()

    @After
    fun tearDown() {
        // Stops the global Koin context after each test so its instances do not carry into the
        // next test.
        stopKoin()
    }

    /**
     * Message texts of the logged events, in the order they were logged.
     */
    private fun loggedEvents() = ShadowLog.getLogsForTag("FA").map { it.msg }.filter { it.startsWith("Logging event") }

    @Test
    fun pageViewsReachAnalyticsAsScreenViews() {
        koin.get<SearchTracker>().trackCarsResultsPageView("search-1")
        // The price-alert toggle adds no logged event: the expected list holds only the cars page
        // view.
        koin.get<VestigoPriceAlertTracker>().trackPriceAlertToggled(VestigoActivityInfo("flights", "results", null, null), true)

        assertEquals(
            listOf("Logging event: name=screen_view, params={kyk_brand=pelratra, kyk_is_logged_in=false, screen_name=cars_results_null}"),
            loggedEvents(),
        )
    }

    @Test
    fun eventsWithInvalidNamesOrValuesAreRefused() {
        val tracker = koin.get<FirebaseAnalyticsTracker>()

        assertThrows(IllegalArgumentException::class.java) { tracker.trackEvent(AnalyticsEvent("ga_search")) }
        assertThrows(IllegalArgumentException::class.java) {
            tracker.trackEvent(AnalyticsEvent("search", listOf(LongAnalyticsEventParam("1st", 1))))
        }
        assertThrows(IllegalArgumentException::class.java) {
            // A 101-character value is one over the limit; the 100-character value below passes.
            tracker.trackEvent(AnalyticsEvent("search", listOf(StringAnalyticsEventParam("query", "x".repeat(101)))))
        }
        tracker.trackEvent(AnalyticsEvent("search", listOf(StringAnalyticsEventParam("query", "x".repeat(100)))))

        // The refused events throw before anything is logged, so only the last event shows.
        assertEquals(1, loggedEvents().size)
    }
}
