package com.pelratra.android.trips.models.summaries

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A message shown above the trips list, not tied to any trip.
 */
@Entity(tableName = "trips_general_display_messages_table")
data class TripsGeneralDisplayMessage(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val localizedHeaderText: String?,
    val localizedText: String?,
    val localizedLinkText: String?,
    val linkUrl: String?,
)
