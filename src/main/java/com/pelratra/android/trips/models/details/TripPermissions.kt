package com.pelratra.android.trips.models.details

import androidx.room.TypeConverter
import tripsgson.TripsGsonHolder

/**
 * What the current user may do with a trip. Stored in the trip's permissions column as JSON.
 */
data class TripPermissions(
    val isOwner: Boolean = false,
    val isEditor: Boolean = false,
    val isViewer: Boolean = false,
) {
    fun hasAnyPermission(): Boolean = isOwner || isEditor || isViewer

    class Converter {
        @TypeConverter
        fun toJson(permissions: TripPermissions?): String? = permissions?.let { TripsGsonHolder.TRIPS_GSON.toJson(it) }

        @TypeConverter
        fun fromJson(json: String?): TripPermissions? = json?.let { TripsGsonHolder.TRIPS_GSON.fromJson(it, TripPermissions::class.java) }
    }
}
