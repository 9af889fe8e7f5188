package com.pelratra.android.trips.summaries.adapters.items

import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse

/**
 * A trip's next event, previewed on its trip card, with the tracked status of its flight if any.
 */
class TripEventPreviewItem(
    val event: EventDetails,
    val flightStatus: FlightTrackerResponse?,
)
