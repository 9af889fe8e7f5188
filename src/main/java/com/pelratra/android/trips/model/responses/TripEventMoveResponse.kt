package com.pelratra.android.trips.model.responses

import com.pelratra.android.trips.models.base.TripsResponse
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.summaries.TripSummary

/**
 * The answer to moving an event to another trip: both trips' details and all summaries.
 */
class TripEventMoveResponse(
    val trips: List<TripDetails> = emptyList(),
    val allSummaries: List<TripSummary> = emptyList(),
    val newTrip: TripDetailsResponse = TripDetailsResponse(),
    val oldTrip: TripDetailsResponse = TripDetailsResponse(),
    val isOldTripDeleted: Boolean = false,
) : TripsResponse()
