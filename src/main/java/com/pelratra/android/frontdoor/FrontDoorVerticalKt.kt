package com.pelratra.android.frontdoor

import com.pelratra.android.common.AppConfig

/**
 * Checks whether a [FrontDoorVertical] is enabled based on [AppConfig]
 */
fun FrontDoorVertical.isEnabled(appConfig: AppConfig) = when (this) {
    // The when has no else, so adding a vertical forces choosing its feature flag here.
    FrontDoorVertical.FLIGHTS -> appConfig.Feature_Flights_Search()
    FrontDoorVertical.HOTELS -> appConfig.Feature_Hotels_Search()
    FrontDoorVertical.CARS -> appConfig.Feature_Cars_Search()
    FrontDoorVertical.PACKAGES -> appConfig.Feature_Package_Search()
    FrontDoorVertical.GROUND_TRANSPORTATION -> appConfig.Feature_Ground_Transfer_Search()
}
