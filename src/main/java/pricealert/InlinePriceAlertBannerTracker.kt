package pricealert

import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoValuesPayload
import settings.ApplicationSettings
import vestigo.VestigoTracker
import java.time.ZonedDateTime

/**
 * Tracks the inline price alert banner's toggle on a results page of the vertical named.
 */
class InlinePriceAlertBannerTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
) {
    fun trackInlinePriceAlertToggledOn(placement: BannerPlacement, verticalName: String) = track(placement, verticalName, "on")

    fun trackInlinePriceAlertToggledOff(placement: BannerPlacement, verticalName: String) = track(placement, verticalName, "off")

    private fun track(placement: BannerPlacement, verticalName: String, value: String) {
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = VestigoEventType.ACTION,
                name = "price_alert",
                eventPayload = VestigoValuesPayload(
                    mapOf("eventObject" to "inline_banner_${placement.name.lowercase()}", "eventValue" to value)
                ),
                eventContext = VestigoEventContext(
                    VestigoEventReference(verticalName, "results"), applicationSettings.domain, vestigoTracker.createContextClient()
                ),
                timestamp = ZonedDateTime.now(),
            )
        )
    }
}
