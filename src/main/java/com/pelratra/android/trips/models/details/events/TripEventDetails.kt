package com.pelratra.android.trips.models.details.events

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.trips.model.TripEventType
import tripsgson.TripsGsonHolder

/**
 * The trip event that an event editing screen creates or edits: the trip it belongs to, its kind
 * and, when it exists already, its details (none for a new event).
 */
class TripEventDetails(
    val tripId: String?,
    val eventType: TripEventType,
    val eventDetails: EventDetails?,
) : Parcelable {

    fun isEventEmpty(): Boolean = eventDetails == null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tripId)
        dest.writeString(eventType.name)
        // The details travel as the trips server's JSON, which names their kind.
        dest.writeString(eventDetails?.let { TripsGsonHolder.TRIPS_GSON.toJson(it, EventDetails::class.java) })
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripEventDetails> {
            override fun createFromParcel(source: Parcel) = TripEventDetails(
                source.readString(),
                TripEventType.valueOf(source.readString()!!),
                source.readString()?.let { TripsGsonHolder.TRIPS_GSON.fromJson(it, EventDetails::class.java) },
            )

            override fun newArray(size: Int) = arrayOfNulls<TripEventDetails>(size)
        }
    }
}
