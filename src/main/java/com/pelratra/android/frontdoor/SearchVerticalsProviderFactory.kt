/*
 * Chooses which FrontDoorVerticalSource supplies the search verticals. HotelsCombined builds get
 * HotelsCombinedVerticalsProvider and all others get EnabledVerticalsProvider, both built from
 * appConfig.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.common.AppConfig

class SearchVerticalsProviderFactory {
    fun getSearchVerticalsProvider(appConfig: AppConfig, buildConfigHelper: BuildConfigHelper): FrontDoorVerticalSource {
        return if (buildConfigHelper.isHotelscombined) {
            HotelsCombinedVerticalsProvider(appConfig)
        } else {
            EnabledVerticalsProvider(appConfig)
        }
    }
}
