package com.pelratra.android.trips

import android.content.Context
import android.content.Intent

/**
 * Builds the intent that opens the trips screen (TripsIntentBuilder); deep links to trips, tracked
 * flights and account trips start from it.
 */
interface FrontDoorIntentFactory {
    fun buildIntent(context: Context): Intent
}
