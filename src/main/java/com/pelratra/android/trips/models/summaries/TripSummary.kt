package com.pelratra.android.trips.models.summaries

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One trip in the trips list, stored as a row of trips_summaries_table (schema of
 * TripsRoomDatabase version 25).
 */
@Entity(tableName = "trips_summaries_table")
data class TripSummary(
    @PrimaryKey val encodedTripId: String,
    val tripHash: String?,
    val modificationTimestamp: Long,
    val ctid: String?,
    val destinationId: String?,
    val destinationName: String?,
    val tripName: String?,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val editor: Boolean,
    val sharedName: String?,
    val sharingString: String?,
    val shareUrl: String?,
    val majorTypes: String?,
    val upcoming: Boolean,
    val destinationImageUrl: String?,
    val destinationImagePath: String?,
    val owner: Boolean,
    val encodedOwnerUid: String?,
    val business: Boolean,
    val approvalSummary: String?,
    val localizedWarningMessage: String?,
    val cartItemCount: Int,
    val wishlist: Boolean,
    val destinationLat: Double?,
    val destinationLon: Double?,
    val fullTripId: String?,
)
