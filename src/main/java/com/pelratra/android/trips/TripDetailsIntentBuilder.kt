package com.pelratra.android.trips

import android.content.Context
import android.content.Intent

/**
 * Builds the intent that opens a trip's details screen, optionally focused on one event, leg and
 * segment.
 */
interface TripDetailsIntentBuilder<T> {
    fun newIntent(
        context: Context,
        tripId: String?,
        secretKey: String?,
        fromDeepLink: Boolean,
        eventId: Long?,
        legNum: Int?,
        segNum: Int?,
        deepLinkFlightInfo: String?,
        openBoardingPasses: Boolean,
        boardingPassIds: List<String>?,
        source: String?,
        openCheckIn: Boolean,
        openPriceAlerts: Boolean,
        openSharing: Boolean,
    ): Intent
}
