package com.pelratra.android.frontdoor

import com.pelratra.android.common.AppConfig

/**
 * The verticals of the hotel-comparison build: stays come first and are the default; the others
 * follow in the usual order. Disabled verticals are left out.
 */
class HotelsCombinedVerticalsProvider(private val appConfig: AppConfig) : FrontDoorVerticalSource {

    override val defaultVertical: FrontDoorVertical
        get() = orderedEnabledVerticals.first()

    override val orderedEnabledVerticals: List<FrontDoorVertical>
        get() = listOf(
            FrontDoorVertical.HOTELS,
            FrontDoorVertical.FLIGHTS,
            FrontDoorVertical.CARS,
            FrontDoorVertical.PACKAGES,
            FrontDoorVertical.GROUND_TRANSPORTATION
        )
            .filter { it.isEnabled(appConfig) }
}
