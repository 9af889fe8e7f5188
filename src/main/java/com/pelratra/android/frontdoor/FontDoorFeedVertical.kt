package com.pelratra.android.frontdoor

/**
 * A simple update informing if there has been a new vertical selection
 *
 * @param liveVertical the new selected vertical.
 * @param fullRefresh a flag informing if repopulating the Front Door adapter may be required.
 */
internal data class FontDoorFeedVertical(
    val liveVertical: FrontDoorVertical,
    val fullRefresh: Boolean,
)
