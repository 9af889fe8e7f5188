/*
 * Supplies front door verticals: a fixed order filtered to those enabled in the config, plus a
 * default chosen from them.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.common.AppConfig

class EnabledVerticalsProvider(private val appConfig: AppConfig) : FrontDoorVerticalSource {

    /**
     * Hotels win only when enabled and the default flag is on; with nothing enabled, first()
     * throws.
     */
    override val defaultVertical: FrontDoorVertical
        get() = FrontDoorVertical.HOTELS.takeIf { it.isEnabled(appConfig) && appConfig.Feature_SFD_Default() }
            ?: orderedEnabledVerticals.first()

    override val orderedEnabledVerticals: List<FrontDoorVertical>
        get() = listOf(
            FrontDoorVertical.FLIGHTS,
            FrontDoorVertical.HOTELS,
            FrontDoorVertical.CARS,
            FrontDoorVertical.PACKAGES,
            FrontDoorVertical.GROUND_TRANSPORTATION
        )
            .filter { it.isEnabled(appConfig) }
}
