package com.pelratra.android.trips.models.preferences

/**
 * Someone with whom new trips are shared, and whether they may edit them.
 */
data class TripsPreferencesNewTripShare(val emailAddress: String, val isEditor: Boolean)
