/*
 * Sends price_check events to Vestigo. The three public methods differ only in event type and
 * event object, and all go through track. It fixes the reference to flights, results and the
 * pricecheck page, and stamps the current time.
 */
package pricecheck

import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoValuesPayload
import settings.ApplicationSettings
import vestigo.VestigoTracker
import java.time.ZonedDateTime

/** Tracks the flight price check page: its results shown, see all flights and set a price alert. */
class VestigoPriceCheckTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
) {
    /**
     * This is the one VIEW event; the two clicks below are ACTION events.
     */
    fun trackPriceCheckPageResultImpression() = track(VestigoEventType.VIEW, "result")

    fun trackPriceCheckSeeAllFlightsClicked() = track(VestigoEventType.ACTION, "see_all_flights")

    fun trackPriceCheckSetPriceAlertClicked() = track(VestigoEventType.ACTION, "set_price_alert")

    private fun track(type: VestigoEventType, eventObject: String) {
        // The payload holds only eventObject, so set_price_alert, for instance, arrives with no
        // value. The domain is read from the settings on each call.
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = type,
                name = "price_check",
                eventPayload = VestigoValuesPayload(mapOf("eventObject" to eventObject)),
                eventContext = VestigoEventContext(
                    VestigoEventReference("flights", "results", "pricecheck"), applicationSettings.domain, vestigoTracker.createContextClient()
                ),
                timestamp = ZonedDateTime.now(),
            )
        )
    }
}
