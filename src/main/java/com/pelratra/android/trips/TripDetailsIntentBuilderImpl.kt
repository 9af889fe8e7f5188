/*
 * Turns newIntent's arguments into extras of an explicit MainActivity intent, keyed by the
 * companion's public constants, which are the only names under which the values can be read back
 * from the intent.
 */
package com.pelratra.android.trips

import android.content.Context
import android.content.Intent
import com.pelratra.android.navigation.MainActivity

/**
 * Opens the main activity, which hosts the app's screens, with the trip and the part of it to
 * focus on as extras. Null values add no extra.
 */
class TripDetailsIntentBuilderImpl : TripDetailsIntentBuilder<MainActivity> {

    /**
     * The four Booleans are always put, so a reader finds false rather than no extra; each
     * nullable argument is put only when non-null, so a reader must take a missing extra as null.
     */
    override fun newIntent(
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
    ): Intent = Intent(context, MainActivity::class.java).apply {
        tripId?.let { putExtra(EXTRA_TRIP_ID, it) }
        secretKey?.let { putExtra(EXTRA_SECRET_KEY, it) }
        putExtra(EXTRA_FROM_DEEP_LINK, fromDeepLink)
        // eventId goes in as a Long extra and legNum and segNum as Int extras; reading one with
        // another type's getter, such as getIntExtra for the event id, returns that getter's
        // default value instead.
        eventId?.let { putExtra(EXTRA_EVENT_ID, it) }
        legNum?.let { putExtra(EXTRA_LEG_NUM, it) }
        segNum?.let { putExtra(EXTRA_SEG_NUM, it) }
        deepLinkFlightInfo?.let { putExtra(EXTRA_DEEP_LINK_FLIGHT_INFO, it) }
        putExtra(EXTRA_OPEN_BOARDING_PASSES, openBoardingPasses)
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type; an
        // empty list is still put, unlike a null one.
        boardingPassIds?.let { putStringArrayListExtra(EXTRA_BOARDING_PASS_IDS, ArrayList(it)) }
        source?.let { putExtra(EXTRA_SOURCE, it) }
        putExtra(EXTRA_OPEN_CHECK_IN, openCheckIn)
        putExtra(EXTRA_OPEN_PRICE_ALERTS, openPriceAlerts)
        putExtra(EXTRA_OPEN_SHARING, openSharing)
    }

    /**
     * Every key starts with the interface's name, TripDetailsIntentBuilder, not this class's, and
     * each differs from the others only in its suffix.
     */
    companion object {
        const val EXTRA_TRIP_ID = "TripDetailsIntentBuilder.EXTRA_TRIP_ID"
        const val EXTRA_SECRET_KEY = "TripDetailsIntentBuilder.EXTRA_SECRET_KEY"
        const val EXTRA_FROM_DEEP_LINK = "TripDetailsIntentBuilder.EXTRA_FROM_DEEP_LINK"
        const val EXTRA_EVENT_ID = "TripDetailsIntentBuilder.EXTRA_EVENT_ID"
        const val EXTRA_LEG_NUM = "TripDetailsIntentBuilder.EXTRA_LEG_NUM"
        const val EXTRA_SEG_NUM = "TripDetailsIntentBuilder.EXTRA_SEG_NUM"
        const val EXTRA_DEEP_LINK_FLIGHT_INFO = "TripDetailsIntentBuilder.EXTRA_DEEP_LINK_FLIGHT_INFO"
        const val EXTRA_OPEN_BOARDING_PASSES = "TripDetailsIntentBuilder.EXTRA_OPEN_BOARDING_PASSES"
        const val EXTRA_BOARDING_PASS_IDS = "TripDetailsIntentBuilder.EXTRA_BOARDING_PASS_IDS"
        const val EXTRA_SOURCE = "TripDetailsIntentBuilder.EXTRA_SOURCE"
        const val EXTRA_OPEN_CHECK_IN = "TripDetailsIntentBuilder.EXTRA_OPEN_CHECK_IN"
        const val EXTRA_OPEN_PRICE_ALERTS = "TripDetailsIntentBuilder.EXTRA_OPEN_PRICE_ALERTS"
        const val EXTRA_OPEN_SHARING = "TripDetailsIntentBuilder.EXTRA_OPEN_SHARING"
    }
}
