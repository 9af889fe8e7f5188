package com.pelratra.android.trips.models.summaries

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import triptime.TripTimeUtils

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
    @get:JvmName("isEditor") val editor: Boolean,
    val sharedName: String?,
    val sharingString: String?,
    val shareUrl: String?,
    val majorTypes: String?,
    @get:JvmName("isUpcoming") val upcoming: Boolean,
    val destinationImageUrl: String?,
    val destinationImagePath: String?,
    @get:JvmName("isOwner") val owner: Boolean,
    val encodedOwnerUid: String?,
    val business: Boolean,
    val approvalSummary: String?,
    val localizedWarningMessage: String?,
    val cartItemCount: Int,
    @get:JvmName("isWishlist") val wishlist: Boolean,
    val destinationLat: Double?,
    val destinationLon: Double?,
    val fullTripId: String?,
) {
    /**
     * The owner's profile picture, set from the owner profile URLs response; not stored.
     */
    @Ignore
    var ownerProfilePicUrl: String? = null

    /** The trip's local start date and time. */
    val startDateTime: java.time.LocalDateTime
        get() = TripTimeUtils.parseZonedDateTime(startTimestamp).toLocalDateTime()

    /** The year the trip ends in. */
    val endYear: Int
        get() = TripTimeUtils.parseLocalDate(endTimestamp).year
}
