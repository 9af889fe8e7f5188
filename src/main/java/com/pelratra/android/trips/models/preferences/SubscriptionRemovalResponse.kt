package com.pelratra.android.trips.models.preferences

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The inbox service's answer to a subscription request, sent back to complete it.
 */
class SubscriptionRemovalResponse : TripsResponse()
