package com.pelratra.android.trips.common

/**
 * Class for holding preference names related to the trips module
 */
object TripsPreferenceKeys {
    // Name of the preference file
    const val TRIPS_PREFERENCE_NAME = "com.pelratra.android.trips.common.TripsPreferences"
}
