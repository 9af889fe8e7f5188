package com.pelratra.android.trips.models.preferences

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The people the user's new trips are shared with automatically.
 */
class NewTripSharesResponse : TripsResponse() {

    val overview: PreferencesOverview = PreferencesOverview()

    val newTripsShares: List<NewTripsShare>? = null
}
