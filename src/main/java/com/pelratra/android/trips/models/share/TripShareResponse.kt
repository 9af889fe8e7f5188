package com.pelratra.android.trips.models.share

import com.pelratra.android.trips.models.base.TripsResponse
import com.pelratra.android.trips.models.details.TripDetails

/**
 * The server's answer to adding or updating a trip share: the trip with its updated shares.
 */
class TripShareResponse : TripsResponse() {
    val updatedTrip: TripDetails? = null
}
