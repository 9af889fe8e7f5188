package com.pelratra.android.trips.share.items

import tripsharecallbacks.TripShareCallbacks

/** The row where the user enters whom their new trips are shared with automatically. */
class AutoShareItem(val listener: TripShareCallbacks)
