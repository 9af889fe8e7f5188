package com.pelratra.android.streamingsearch.results

import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.search.hotels.model.HotelResult
import settings.ApplicationSettings

/** Whether a result can be saved for later (to a trip): the business cart is off and the user is signed in (the trips are the account's). */
class SaveForLaterAvailabilityHandler(private val applicationSettings: ApplicationSettings, private val loginController: LoginController) {
    fun isActionIconBadgeAvailable(result: HotelResult): Boolean = !applicationSettings.isPwCCartEnabled && loginController.isUserSignedIn
}
