package com.pelratra.android.trips

import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.user.login.LoginController

/**
 * Centralizes logic that dictates whether the trips summary is available for a given user.
 */
class TripsSummaryChecker(
    private val loginController: LoginController,
    private val appConfig: AppConfig,
) {

    fun isTripsSummaryAvailable(): Boolean {
        val featureEnabled = appConfig.Feature_Trips_Wishlist() || appConfig.Feature_Freemium_Saving()
        // Signed-out users still get the summary when either the wishlist or the freemium-saving
        // feature is on.
        return loginController.isUserSignedIn || featureEnabled
    }
}
