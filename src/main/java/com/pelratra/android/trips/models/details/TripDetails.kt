package com.pelratra.android.trips.models.details

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A trip's details as stored in trips_details_table; its events, days, shares, notes and messages
 * are rows of their own tables that reference encodedTripId.
 */
@Entity(tableName = "trips_details_table")
data class TripDetails(
    @PrimaryKey val encodedTripId: String,
    val tripName: String?,
    val destination: String?,
    val destinationId: String?,
    val destinationImageUrl: String?,
    val notes: String?,
    val shareUrl: String?,
    val upcoming: Boolean,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val modificationTimestamp: Long,
    val focusTripEventId: Int,
    val focusLegnum: Int,
    val focusSegnum: Int,
    val permissions: String?,
    val userNotificationPreferences: String?,
    val destinationLat: Double?,
    val destinationLon: Double?,
    val publicAccess: Boolean,
    val isBusiness: Boolean,
    val cartCheckoutPath: String?,
    val fullTripId: String?,
)
