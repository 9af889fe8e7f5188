/*
 * Turns each tracker callback into one Vestigo event. Every public method fixes a type, a name, a
 * page path and payload values, then passes them to track. track wraps them with the current
 * domain, a client description from the tracker and the time, and hands the event to
 * vestigoTracker. The page path either comes from the caller (a VestigoActivityInfo or a Smarty
 * bundle) or is fixed in the method. Every event here is an ACTION except the cars results page
 * view.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoValuesPayload
import java.time.ZonedDateTime
import com.pelratra.android.streamingsearch.model.car.VestigoCarSharingBannerTracker
import settings.ApplicationSettings
import screenshot.VestigoScreenshotTracker
import vestigo.SearchTracker
import vestigo.VestigoCarSearchFormData
import vestigo.VestigoPriceAlertTracker
import vestigo.VestigoPricePredictionTracker
import vestigo.VestigoSearchFormTracker
import vestigo.VestigoSmartyTracker
import vestigo.VestigoTracker
import vestigobundle.VestigoSmartyBundle
import vestigotracking.ResultsTracker
import vestigotracking.VestigoTracker as FrontDoorVestigoTracker

/**
 * The app's trackers of single pages and actions: each call builds one event and hands it to
 * the [VestigoTracker], which sends it with the next dispatch. Event names and values are chosen
 * here, as the tree gives none: the event names the thing ("price_alert", "search_form"...), the
 * payload's eventObject and eventValue what happened to it.
 */
class VestigoTrackers(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
) : VestigoPriceAlertTracker, VestigoPricePredictionTracker, SearchTracker, ResultsTracker,
    VestigoSearchFormTracker, VestigoSmartyTracker, FrontDoorVestigoTracker, VestigoCarSharingBannerTracker,
    VestigoScreenshotTracker {

    /**
     * The pairs become a VestigoValuesPayload, which leaves out null values, so an optional key
     * such as searchId or eventValue is simply absent when null. With a repeated key, toMap keeps
     * the last pair. The domain and the client description are read anew for each event.
     */
    private fun track(
        type: VestigoEventType,
        name: String,
        path: VestigoEventReference,
        vararg values: Pair<String, Any?>,
    ) {
        // The event is timestamped with ZonedDateTime.now(), in the system default zone, when it
        // is built.
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = type,
                name = name,
                eventPayload = VestigoValuesPayload(values.toMap()),
                eventContext = VestigoEventContext(path, applicationSettings.domain, vestigoTracker.createContextClient()),
                timestamp = ZonedDateTime.now(),
            )
        )
    }

    /**
     * The path comes from the activity info's vertical, page type and subtype. For example, isOn
     * false gives eventObject "toggle" and eventValue "off".
     */
    override fun trackPriceAlertToggled(vestigoActivityInfo: VestigoActivityInfo, isOn: Boolean) = with(vestigoActivityInfo) {
        track(
            VestigoEventType.ACTION, "price_alert", VestigoEventReference(verticalName, pageType, pageSubtype),
            "eventObject" to "toggle", "eventValue" to if (isOn) "on" else "off",
        )
    }

    override fun trackCarSharingBannerClick(vestigoActivityInfo: VestigoActivityInfo) = with(vestigoActivityInfo) {
        track(
            VestigoEventType.ACTION, "car_sharing_banner", VestigoEventReference(verticalName, pageType, pageSubtype),
            "eventObject" to "banner", "eventValue" to "click",
        )
    }

    override fun trackScreenshotTaken(vestigoActivityInfo: VestigoActivityInfo) = with(vestigoActivityInfo) {
        track(
            VestigoEventType.ACTION, "screenshot", VestigoEventReference(verticalName, pageType, pageSubtype),
            "eventObject" to "screen", "eventValue" to "screenshot",
        )
    }

    override fun trackPricePredictionTeaserWithBuyAdvice(advice: String) = trackPricePredictionTeaser("buy", advice)

    override fun trackPricePredictionTeaserWithWaitAdvice(advice: String) = trackPricePredictionTeaser("wait", advice)

    /**
     * The buy and wait teasers differ only in eventValue. Both use the fixed
     * flights/results/pricepredict path and pass the advice text under "advice".
     */
    private fun trackPricePredictionTeaser(eventValue: String, advice: String) = track(
        VestigoEventType.ACTION, "price_prediction", VestigoEventReference("flights", "results", "pricepredict"),
        "eventObject" to "teaser", "eventValue" to eventValue, "advice" to advice,
    )

    override fun trackImpressionNotificationCenter() = track(
        VestigoEventType.ACTION, "notification_center", VestigoEventReference("frontdoor", "home"),
        "eventObject" to "notification_center", "eventValue" to "impression",
    )

    /**
     * This is the only VIEW event in this class; a null searchId leaves the payload empty.
     */
    override fun trackCarsResultsPageView(searchId: String?) = track(
        VestigoEventType.VIEW, "results", VestigoEventReference("cars", "results"), "searchId" to searchId,
    )

    /**
     * eventValue may be null, and is then left out of the payload; eventObject is passed through
     * as given.
     */
    override fun trackHotelsResultsPageSortingChangeEvent(searchId: String?, eventObject: String, eventValue: String?) = track(
        VestigoEventType.ACTION, "sort", VestigoEventReference("hotels", "results"),
        "eventObject" to eventObject, "eventValue" to eventValue, "searchId" to searchId,
    )

    override fun trackNearbyAirportBannerShownEvent(id: String) = track(
        VestigoEventType.ACTION, "banner", VestigoEventReference("flights", "results"),
        "eventObject" to "nearby_airport", "eventValue" to "impression", "bannerId" to id,
    )

    /**
     * isSubmitted false is reported as "close". Both form snapshots go into the payload as their
     * toJson results.
     */
    override fun trackCarSearchFormEvent(
        isSubmitted: Boolean,
        originalFormData: VestigoCarSearchFormData,
        newFormData: VestigoCarSearchFormData,
    ) = track(
        VestigoEventType.ACTION, "search_form", VestigoEventReference("cars", "frontdoor"),
        "eventObject" to "form", "eventValue" to if (isSubmitted) "submit" else "close",
        "originalForm" to originalFormData.toJson(), "newForm" to newFormData.toJson(),
    )

    /**
     * The path uses the bundle's vertical and page type, with no subtype. For example, isOrigin
     * false and isSelection true give eventObject "destination" and eventValue "selection".
     */
    override fun trackSmartyInputEvent(bundle: VestigoSmartyBundle) = track(
        VestigoEventType.ACTION, "smarty", VestigoEventReference(bundle.verticalName, bundle.pageType),
        "eventObject" to if (bundle.isOrigin) "origin" else "destination",
        "eventValue" to if (bundle.isSelection) "selection" else "input", "location" to bundle.locationName,
    )
}
