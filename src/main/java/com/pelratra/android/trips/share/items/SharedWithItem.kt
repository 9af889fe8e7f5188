package com.pelratra.android.trips.share.items

import tripsharecallbacks.TripShareCallbacks

/**
 * The header naming whom the trip is shared with ([username]: their names, empty when nobody).
 * An editor may open it to see the people listed below it ([hasTripShares]: they are listed, and
 * a divider sets them off).
 */
class SharedWithItem(
    val username: String?,
    val ownerEmail: String?,
    val isTripEditor: Boolean,
    val hasTripShares: Boolean,
    val listener: TripShareCallbacks,
) {
    val sharedWithText: String?
        get() = username

    val isSharedWithExpandable: Boolean
        get() = isTripEditor

    fun shouldShowDivider(): Boolean = hasTripShares
}
