/*
 * Declares tracking calls for the front door. View events for each vertical take no arguments.
 * Click, scroll and in-app update actions mostly take the vertical's name as a string. Clicks on
 * list items also take the item's position plus an identifier, a theme or a deal object.
 */
package com.pelratra.android.frontdoor

import org.json.JSONObject

/**
 * Common tracking actions used by the Front Door across verticals.
 */
interface FrontDoorTracker {

    fun trackFlightsViewEvent()

    fun trackHotelsViewEvent()

    fun trackCarsViewEvent()

    fun trackPackagesViewEvent()

    fun trackSymeTorViewEvent()

    fun trackLoginClickAction(vertical: String)

    fun trackProfileClickAction(vertical: String)

    fun trackBagScannerClickAction(vertical: String)

    fun trackPriceCheckClickAction(vertical: String)

    fun trackPriceAlertClickAction(vertical: String)

    fun trackFlightTrackerClickAction(vertical: String)

    /**
     * The deal payload is a nullable JSONObject, so callers may report a click without deal
     * details.
     */
    fun trackFlightDealsClickAction(flightDeal: JSONObject?, position: Int)

    /**
     * Unlike the other scroll actions, this one takes no vertical argument.
     */
    fun trackFlightDealsScrollAction()

    fun trackExplorePromoClickAction(vertical: String)

    fun trackExploreThemesClickAction(vertical: String, position: Int, theme: String)

    fun trackExploreThemesScrollAction(vertical: String)

    fun trackGuidesDiscoveryClickAction(vertical: String, position: Int, guideId: String)

    fun trackGuidesDiscoveryScrollAction(vertical: String)

    fun trackRecentSearchClickAction(vertical: String, position: Int, searchId: String)

    fun trackInAppUpdateInstallAction(vertical: String)

    fun trackInAppUpdateDownloadDeniedAction(vertical: String)

    fun trackInAppUpdateDownloadAcceptedAction(vertical: String)
}
