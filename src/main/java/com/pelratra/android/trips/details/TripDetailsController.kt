package com.pelratra.android.trips.details

import apprating.AppRatingConditionTracker
import com.pelratra.android.trips.TripDetailsIntentBuilder

/**
 * The trip details screens' app-wide helper: app rating conditions and the intents that open a
 * trip. Nothing in the build calls it.
 */
class TripDetailsController(
    private val appRatingTracker: AppRatingConditionTracker,
    private val tripDetailsIntentBuilder: TripDetailsIntentBuilder<*>,
)
