package com.pelratra.android.trips.models.details

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.summaries.TripDisplayMessage

/**
 * A trip's details as stored in trips_details_table; its events, days, shares, notes and messages
 * are rows of their own tables that reference encodedTripId.
 */
@Entity(tableName = "trips_details_table")
@TypeConverters(TripPermissions.Converter::class)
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
    val permissions: TripPermissions?,
    val userNotificationPreferences: String?,
    val destinationLat: Double?,
    val destinationLon: Double?,
    var publicAccess: Boolean,
    val isBusiness: Boolean,
    val cartCheckoutPath: String?,
    val fullTripId: String?,
) {
    /** The trip's events; read from and written to their own rows, not this table. */
    @Ignore
    var eventDetails: MutableList<EventDetails>? = null

    @Ignore
    var tripNotes: List<TripNote>? = null

    @Ignore
    var days: List<TripDay>? = null

    @Ignore
    var tripShares: List<TripShare>? = null

    @Ignore
    var displayMessages: List<TripDisplayMessage>? = null

    /** True when the current user may see the trip at all (owner, editor or viewer). */
    fun hasAnyPermission(): Boolean = permissions?.hasAnyPermission() == true

    val isOwner: Boolean
        get() = permissions?.isOwner == true

    val isOwnerOrEditor: Boolean
        get() = permissions != null && (permissions.isOwner || permissions.isEditor)
}
