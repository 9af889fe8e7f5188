package com.pelratra.android.search.common.inlinepricealertbanner

import com.pelratra.android.common.data.tracking.TrackingPosition
import searchresults.SearchResultItem

/** The row with the price alert toggle for the search, at its [position] in the list. */
data class InlinePriceAlertBanner(val canPushAlertsUser: Boolean, val position: TrackingPosition) : SearchResultItem

object InlinePriceAlertBannerUtils {

    /** Inserts the banner at [position] (the list's end when it is shorter). */
    @JvmStatic
    fun addInlinePriceAlertBanner(
        dataObjects: MutableList<SearchResultItem>,
        canPushAlertsUser: Boolean,
        position: Int,
        trackingPosition: TrackingPosition,
    ) {
        dataObjects.add(position.coerceIn(0, dataObjects.size), InlinePriceAlertBanner(canPushAlertsUser, trackingPosition))
    }
}
