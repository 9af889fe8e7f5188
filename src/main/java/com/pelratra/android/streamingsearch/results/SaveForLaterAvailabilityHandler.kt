package com.pelratra.android.streamingsearch.results

import com.pelratra.android.search.hotels.model.HotelResult
import settings.ApplicationSettings

/** Whether a result can be saved for later (to a trip): the business cart is off and the result can be booked. */
class SaveForLaterAvailabilityHandler(private val applicationSettings: ApplicationSettings) {
    fun isActionIconBadgeAvailable(result: HotelResult): Boolean = !applicationSettings.isPwCCartEnabled && result.providerBookingId != null
}
