package com.pelratra.android.frontdoor

/**
 * Source of the default Front Door vertical and of the enabled Front Door verticals in their order.
 */
interface FrontDoorVerticalSource {
    val defaultVertical: FrontDoorVertical
    /**
     * Holds only enabled verticals, in the order this source defines.
     */
    val orderedEnabledVerticals: List<FrontDoorVertical>
}
