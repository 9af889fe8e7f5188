package com.pelratra.android.trips.models.details

/**
 * A note on a trip, as the trips notes API sends and receives it; stored as JSON in
 * trips_notes_table.
 */
data class TripNote(
    val id: String?,
    val encodedTripId: String?,
)
