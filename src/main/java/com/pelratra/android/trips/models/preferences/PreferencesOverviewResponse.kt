package com.pelratra.android.trips.models.preferences

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The user's trips preferences, as the trips server returns them.
 */
class PreferencesOverviewResponse : TripsResponse() {

    val overview: PreferencesOverview? = null
}
