/*
 * Builds one Vestigo action event for each banner impression or click and hands it to
 * VestigoTracker. Both public methods lead into the private track method, which is where
 * everything is assembled, and they differ only in the event value they pass. The page path comes
 * from the caller's VestigoActivityInfo, the domain from ApplicationSettings, and the client from
 * the tracker itself. No state is kept between calls.
 */
package app.analytics.events

import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoValuesPayload
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import settings.ApplicationSettings
import vestigo.VestigoTracker
import java.time.ZonedDateTime

/**
 * Sends the hidden-results banner's events as Vestigo "banner" actions on the page that shows it,
 * like the app's other banner events: the event object names the banner, the value what happened.
 */
class VestigoHiddenResultsBannerTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : HiddenResultsTracker {
    companion object {
        /**
         * The name and eventObject are the same for both events; only eventValue separates an
         * impression ("impression") from a click ("click").
         */
        const val BANNER_EVENT_NAME = "banner"
        const val HIDDEN_RESULTS_EVENT_OBJECT = "hidden_results"
    }

    override fun trackHiddenResultsBannerImpression(vestigoActivityInfo: VestigoActivityInfo) =
        track(vestigoActivityInfo, "impression")

    override fun trackHiddenResultsBannerClick(vestigoActivityInfo: VestigoActivityInfo) =
        track(vestigoActivityInfo, "click")

    /**
     * The event is stamped with ZonedDateTime.now() in the system's default zone, and
     * createContextClient is called again for every event rather than kept.
     */
    private fun track(vestigoActivityInfo: VestigoActivityInfo, eventValue: String) {
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = VestigoEventType.ACTION,
                name = BANNER_EVENT_NAME,
                eventPayload = VestigoValuesPayload(
                    mapOf("eventObject" to HIDDEN_RESULTS_EVENT_OBJECT, "eventValue" to eventValue)
                ),
                eventContext = VestigoEventContext(
                    path = VestigoEventReference(
                        verticalName = vestigoActivityInfo.verticalName,
                        pageType = vestigoActivityInfo.pageType,
                        pageSubtype = vestigoActivityInfo.pageSubtype
                    ),
                    domain = applicationSettings.domain,
                    client = vestigoTracker.createContextClient()
                ),
                timestamp = ZonedDateTime.now()
            )
        )
    }
}
