/*
 * Checks that events recorded through the survey, price alert, notification center and hidden
 * results trackers reach the backend held by the BackendAccounts rule. The trackers come from the
 * global Koin container, and the events arrive as JSON batches whose name, type, search id,
 * payload and context are checked. Each test selects that backend, records events with the same
 * page info, and asks the dispatch scheduler or the event controller to send them. It then reads
 * back what arrived through sentEvents. The last test records before any backend is selected, so
 * its first send throws and the queued event goes out on the next dispatch.
 */
package com.pelratra.android.core.vestigo

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics.events.HiddenResultsTracker
import app.analytics.events.SurveyTracker
import com.pelratra.android.core.asynctracking.service.EventDispatchingScheduler
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadEventValue
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.core.vestigo.service.VestigoEventController
import com.pelratra.android.core.vestigo.service.VestigoSearchIdHolder
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import vestigo.VestigoPriceAlertTracker

/**
 * AndroidJUnit4 runs these tests on the JVM under Robolectric, so Android classes and the org.json
 * classes behave as on a device.
 */
@RunWith(AndroidJUnit4::class)
class VestigoTrackingTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so the backend is read from the rule at each use; the rule is applied only after
     * the test instance has been built.
     */
    private val backend get() = accounts.backend
    /**
     * Taken when the instance is built, so the Koin container must already be started by then.
     */
    private val koin = GlobalContext.get()
    /**
     * Vertical "flights" and page type "results" come back in each event's context.path, where the
     * tests assert them.
     */
    private val pageInfo = VestigoActivityInfo("flights", "results", null, null)

    /**
     * Polls every 20 ms for up to 30 s until the received batches hold at least count events in
     * total. It then flattens every batch, in order, into its event objects. It returns whatever
     * arrived, even on timeout or when more arrived, and leaves the assertions to report it. For
     * example, with batches of 1 and 2 events and a count of 2, the wait ends and 3 events come
     * back.
     */
    private fun sentEvents(count: Int): List<JSONObject> {
        val deadline = System.currentTimeMillis() + 30_000
        // Each stored batch is a JSON array string; the lengths of all batches are summed.
        while (backend.trackingEventBatches().sumOf { JSONArray(it).length() } < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        return backend.trackingEventBatches().flatMap { batch -> JSONArray(batch).let { a -> (0 until a.length()).map(a::getJSONObject) } }
    }

    @Test
    fun surveyEventsReachTheServerWhenTheDispatcherRuns() {
        selectBackend(backend)
        // Set before recording, so both survey events carry "search-1" as their searchId.
        koin.get<VestigoSearchIdHolder>().newSearchId("search-1")

        koin.get<SurveyTracker>().trackSurveyImpression(pageInfo)
        koin.get<SurveyTracker>().trackSurveyClosed(pageInfo, VestigoCESPayloadEventValue.CLOSE)
        // Nothing reaches the backend until this dispatch runs.
        koin.get<EventDispatchingScheduler>().dispatchEvents()

        val events = sentEvents(2)
        // The order of eventValue entries must match the order in which the events were recorded.
        assertEquals(listOf("impression", "close"), events.map { it.getJSONObject("payload").getString("eventValue") })
        val first = events.first()
        assertEquals("survey", first.getString("name"))
        assertEquals("ACTION", first.getString("type"))
        assertEquals("search-1", first.getString("searchId"))
        assertEquals("flights", first.getJSONObject("context").getJSONObject("path").getString("vertical"))
        assertEquals("127.0.0.1", first.getJSONObject("context").getString("domain"))
    }

    @Test
    fun pageTrackersSendTheirEventsThroughTheAppsTracker() {
        selectBackend(backend)

        // A toggle to false is sent with eventValue "off".
        koin.get<VestigoPriceAlertTracker>().trackPriceAlertToggled(pageInfo, false)
        koin.get<vestigotracking.VestigoTracker>().trackImpressionNotificationCenter()
        koin.get<EventDispatchingScheduler>().dispatchEvents()

        // Destructuring assumes the two events come back in the order they were recorded.
        val (event, frontDoorEvent) = sentEvents(2)
        assertEquals("price_alert", event.getString("name"))
        assertEquals("off", event.getJSONObject("payload").getString("eventValue"))
        assertEquals("results", event.getJSONObject("context").getJSONObject("path").getString("pageType"))
        assertEquals("notification_center", frontDoorEvent.getString("name"))
    }

    @Test
    fun hiddenResultsBannerEventsNameTheBannerOnItsPage() {
        selectBackend(backend)

        koin.get<HiddenResultsTracker>().trackHiddenResultsBannerImpression(pageInfo)
        koin.get<HiddenResultsTracker>().trackHiddenResultsBannerClick(pageInfo)
        koin.get<EventDispatchingScheduler>().dispatchEvents()

        val events = sentEvents(2)
        assertEquals(listOf("impression", "click"), events.map { it.getJSONObject("payload").getString("eventValue") })
        // The banner is named in the payload's eventObject field, and its page type is read from
        // the context path.
        assertEquals("hidden_results", events.first().getJSONObject("payload").getString("eventObject"))
        assertEquals("results", events.first().getJSONObject("context").getJSONObject("path").getString("pageType"))
    }

    @Test
    fun eventsThatFailToSendAreKeptForTheNextDispatch() {
        // dispatchMessages is a suspend function, so each call below is wrapped in runBlocking,
        // which rethrows its IOException to assertThrows.
        val controller = koin.get<VestigoEventController>()
        koin.get<SurveyTracker>().trackSurveyImpression(pageInfo)

        // No server is selected yet, so the send fails.
        assertThrows(IOException::class.java) { runBlocking { controller.dispatchMessages() } }
        // Selecting a backend after the failed send lets the next dispatch deliver the event kept
        // from it.
        selectBackend(backend)
        runBlocking { controller.dispatchMessages() }

        // Exactly one event arrives, so the failed send neither dropped nor duplicated it.
        assertEquals(1, sentEvents(1).size)
    }
}
