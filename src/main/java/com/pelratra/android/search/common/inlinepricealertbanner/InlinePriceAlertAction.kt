package com.pelratra.android.search.common.inlinepricealertbanner

import com.pelratra.android.common.data.tracking.TrackingPosition
import dispatch.PriceAlertEvent

/**
 * The price alert switch of a results list's banner turned on or off, with where the banner
 * stands in the list.
 */
sealed interface InlinePriceAlertAction : PriceAlertEvent {
    data class InlinePriceAlertCreateEvent(val position: TrackingPosition) : InlinePriceAlertAction
    data class InlinePriceAlertDeleteEvent(val position: TrackingPosition) : InlinePriceAlertAction
}
