/*
 * Reports the start and the completion of a search as a Vestigo action event. Both public methods
 * call one private builder and differ only in the event object string. The builder wraps the
 * search id in a VestigoSearchPayload, attaches a results-page context for the given vertical, and
 * hands the finished event to the tracker.
 */
package app.analytics.events

import vestigo.VestigoTracker
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import settings.ApplicationSettings
import java.time.ZonedDateTime

class SearchEventTracker2(private val vestigoTracker: VestigoTracker, private val applicationSettings: ApplicationSettings) {

    /**
     * Builds and sends one event per call. eventValue is left null, so the payload's JSON has no
     * eventValue key.
     */
    private fun trackSearchResults(vertical: TrackingCategory, eventObject: String, searchId: String) {

        fun createVestigoEventContext(): VestigoEventContext {
            val eventReference = VestigoEventReference(
                verticalName = vertical.trackingName,
                pageType = "results"
            )
            // The tracker creates a fresh context client for every event; the client is not kept
            // on the instance.
            return VestigoEventContext(eventReference, applicationSettings.domain, vestigoTracker.createContextClient())
        }

        // The timestamp is taken when this method runs, not when the search itself happened.
        val vestigoEvent = VestigoEvent(
            type = VestigoEventType.ACTION,
            name = "vs",
            eventPayload = VestigoSearchPayload(eventObject, searchId = searchId),
            eventContext = createVestigoEventContext(),
            timestamp = ZonedDateTime.now()
        )
        vestigoTracker.trackEvent(vestigoEvent)
    }

    fun trackSearchCompleted(vertical: TrackingCategory, searchId: String) = trackSearchResults(vertical, "search_complete", searchId)

    fun trackSearchStarted(vertical: TrackingCategory, searchId: String) = trackSearchResults(vertical, "search_started", searchId)
}
