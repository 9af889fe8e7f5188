package com.pelratra.android.trips.model

/**
 * A search result saved to a trip: the trip it is in, the result and when it was saved (epoch
 * milliseconds). A trip without a name has the empty name.
 */
class SavedResult(
    val encodedTripId: String = "",
    tripName: String? = null,
    val resultId: String? = null,
    val timeSaved: Long = 0,
) {
    val tripName: String = tripName.orEmpty()
}
