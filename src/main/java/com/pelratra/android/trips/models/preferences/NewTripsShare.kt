package com.pelratra.android.trips.models.preferences

/**
 * Someone with whom the user's new trips are shared automatically; an editor may change them.
 */
class NewTripsShare(
    val emailAddress: String = "",
    val isEditor: Boolean = false,
)
