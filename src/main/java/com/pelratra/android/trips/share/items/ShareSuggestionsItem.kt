package com.pelratra.android.trips.share.items

import com.pelratra.android.trips.models.share.TripSharingRecipient
import tripsharecallbacks.TripShareCallbacks

/** The people the trip may be shared with, as suggestions. */
class ShareSuggestionsItem(val sharingRecipients: List<TripSharingRecipient>, val listener: TripShareCallbacks)
