package com.pelratra.android.trips.share.items

import tripsharecallbacks.TripShareCallbacks

/** Someone the trip is shared with. */
class TripShareUserItem(
    val userId: String?,
    val userName: String?,
    val isEditable: Boolean,
    val hasRemoveButton: Boolean,
    val listener: TripShareCallbacks,
)
