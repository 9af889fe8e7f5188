package com.pelratra.android.trips.viewmodel

import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse

/**
 * A trip's details with the tracked status of its flights, keyed by segment.
 */
class TripDetailsWrapper(val tripDetails: TripDetails) {

    var flightStatusBySegment: Map<String, FlightTrackerResponse> = emptyMap()
}
