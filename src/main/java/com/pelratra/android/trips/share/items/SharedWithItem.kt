package com.pelratra.android.trips.share.items

import tripsharecallbacks.TripShareCallbacks

/** The header naming the trip's owner and whether the trip is shared. */
class SharedWithItem(
    val username: String?,
    val ownerEmail: String?,
    val isTripEditor: Boolean,
    val hasTripShares: Boolean,
    val listener: TripShareCallbacks,
)
