package com.pelratra.android.trips.share.items

import tripsharecallbacks.TripShareCallbacks

/** The section where the user lets someone edit the trip. */
class LetSomeoneEditSectionItem(val listener: TripShareCallbacks)
