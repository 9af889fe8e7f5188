/*
 * Every override funnels into log, which formats the event name and its space-separated arguments
 * into one info-level line under the tag FrontDoorTracker; nothing is kept between calls.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.core.util.Logger
import org.json.JSONObject

/**
 * The front door's tracker. Until the Vestigo layer is in the build it writes each event, with
 * its arguments, to the device log.
 */
class VestigoFrontDoorTracker : FrontDoorTracker {

    /**
     * Events without arguments still get the separating space, so the logged line is
     * "trackFlightsViewEvent " with a trailing blank.
     */
    override fun trackFlightsViewEvent() = log("trackFlightsViewEvent")

    override fun trackHotelsViewEvent() = log("trackHotelsViewEvent")

    override fun trackCarsViewEvent() = log("trackCarsViewEvent")

    override fun trackPackagesViewEvent() = log("trackPackagesViewEvent")

    override fun trackSymeTorViewEvent() = log("trackSymeTorViewEvent")

    /**
     * The vertical is logged as given; for example "flights" gives "trackLoginClickAction
     * flights".
     */
    override fun trackLoginClickAction(vertical: String) = log("trackLoginClickAction", "$vertical")

    override fun trackProfileClickAction(vertical: String) = log("trackProfileClickAction", "$vertical")

    override fun trackBagScannerClickAction(vertical: String) = log("trackBagScannerClickAction", "$vertical")

    override fun trackPriceCheckClickAction(vertical: String) = log("trackPriceCheckClickAction", "$vertical")

    override fun trackPriceAlertClickAction(vertical: String) = log("trackPriceAlertClickAction", "$vertical")

    override fun trackFlightTrackerClickAction(vertical: String) = log("trackFlightTrackerClickAction", "$vertical")

    /**
     * A null deal prints as "null", so position 3 with no deal logs "trackFlightDealsClickAction
     * null 3"; a present deal prints as its JSON text.
     */
    override fun trackFlightDealsClickAction(flightDeal: JSONObject?, position: Int) = log("trackFlightDealsClickAction", "$flightDeal $position")

    override fun trackFlightDealsScrollAction() = log("trackFlightDealsScrollAction")

    override fun trackExplorePromoClickAction(vertical: String) = log("trackExplorePromoClickAction", "$vertical")

    /**
     * Arguments appear in parameter order: vertical hotels, position 0 and theme beach log
     * "trackExploreThemesClickAction hotels 0 beach".
     */
    override fun trackExploreThemesClickAction(vertical: String, position: Int, theme: String) = log("trackExploreThemesClickAction", "$vertical $position $theme")

    override fun trackExploreThemesScrollAction(vertical: String) = log("trackExploreThemesScrollAction", "$vertical")

    override fun trackGuidesDiscoveryClickAction(vertical: String, position: Int, guideId: String) = log("trackGuidesDiscoveryClickAction", "$vertical $position $guideId")

    override fun trackGuidesDiscoveryScrollAction(vertical: String) = log("trackGuidesDiscoveryScrollAction", "$vertical")

    override fun trackRecentSearchClickAction(vertical: String, position: Int, searchId: String) = log("trackRecentSearchClickAction", "$vertical $position $searchId")

    override fun trackInAppUpdateInstallAction(vertical: String) = log("trackInAppUpdateInstallAction", "$vertical")

    override fun trackInAppUpdateDownloadDeniedAction(vertical: String) = log("trackInAppUpdateDownloadDeniedAction", "$vertical")

    override fun trackInAppUpdateDownloadAcceptedAction(vertical: String) = log("trackInAppUpdateDownloadAcceptedAction", "$vertical")

    /**
     * With the default empty arguments, the message is the event name plus one space; Logger.info
     * receives the tag and that message.
     */
    private fun log(event: String, arguments: String = "") = Logger.info(TAG, "$event $arguments")

    private companion object {
        const val TAG = "FrontDoorTracker"
    }
}
