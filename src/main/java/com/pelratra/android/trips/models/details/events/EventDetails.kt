package com.pelratra.android.trips.models.details.events

/**
 * A trip event as the trips server sends it (stored as JSON in trips_events_details_table).
 */
open class EventDetails(
    val tripEventId: Int = 0,
)
