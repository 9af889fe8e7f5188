/*
 * Turns each place pick in a car search form into one VestigoSmartyBundle for the smarty tracker.
 * Callers first get page info from generateActivityInfo and pass it into a track method. Every
 * track method ends in trackPick, which fills a missing vertical with "cars" and a missing page
 * type with "frontdoor".
 */
package com.pelratra.android.frontdoor.searchforms

import android.app.Activity
import android.content.Context
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.smarty.model.SmartyResultBase
import vestigo.VestigoSmartyTracker
import vestigobundle.VestigoSmartyBundle

/**
 * Tracks the places picked in a search form's place boxes (smarty), on the page the form is
 * shown on, through the Vestigo smarty tracker.
 */
class SearchFormSmartyVestigoTrackingHelper(
    private val activityInfoExtractor: VestigoActivityInfoExtractor,
    private val smartyTracker: VestigoSmartyTracker,
) {

    /** The page of the activity [context] is; null when it is no activity. */
    fun generateActivityInfo(context: Context): VestigoActivityInfo? =
        (context as? Activity)?.let(activityInfoExtractor::extractActivityInfo)

    /**
     * A pick of the current location is recorded under the fixed name "current_location".
     */
    fun trackCarsAroundMePick(activityInfo: VestigoActivityInfo?, isPickup: Boolean) =
        trackPick(activityInfo, isPickup, "current_location")

    /**
     * Always recorded as a pickup pick, named by the history item's pickup display name.
     */
    fun trackCarsHistoryItemPick(activityInfo: VestigoActivityInfo?, historyItem: AccountHistoryCarSearch) =
        trackPick(activityInfo, true, historyItem.pickupLocationParams.displayName)

    /**
     * Only isCurrentLocation, isPickup and smartyLocation shape the event. When isCurrentLocation
     * is true, the place is recorded as "current_location"; otherwise it is recorded as
     * smartyLocation's toString text.
     */
    @Suppress("UNUSED_PARAMETER")
    fun trackCarsItemPick(
        activityInfo: VestigoActivityInfo?,
        isPickup: Boolean,
        smartyLocation: SmartyResultBase,
        query: String?,
        isCurrentLocation: Boolean,
        itemIndex: Int?,
        isRecentLocation: Boolean,
    ) = trackPick(activityInfo, isPickup, if (isCurrentLocation) "current_location" else smartyLocation.toString())

    private fun trackPick(activityInfo: VestigoActivityInfo?, isPickup: Boolean, locationName: String?) {
        // A null activityInfo, as from a non-activity context, yields vertical "cars" and page
        // type "frontdoor".
        smartyTracker.trackSmartyInputEvent(
            VestigoSmartyBundle(activityInfo?.verticalName ?: "cars", activityInfo?.pageType ?: "frontdoor", isPickup, true, locationName)
        )
    }
}
