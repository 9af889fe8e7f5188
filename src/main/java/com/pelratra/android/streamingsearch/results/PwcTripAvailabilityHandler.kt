package com.pelratra.android.streamingsearch.results

import com.pelratra.android.search.hotels.model.HotelResult
import settings.ApplicationSettings

/** Whether a result can go to the business cart (PwC): the cart is on and the result can be booked. */
class PwcTripAvailabilityHandler(private val applicationSettings: ApplicationSettings) {
    fun isTextBadgeAvailable(result: HotelResult): Boolean = applicationSettings.isPwCCartEnabled && result.providerBookingId != null
}
