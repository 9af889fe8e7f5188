package com.pelratra.android.streamingsearch.model.hotel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A message the server gives a hotel's details to urge a booking ("3 people are looking at this
 * hotel"): its type (INFO is shown), its text, and when and for how long it is shown.
 */
data class HotelUrgencyMessage(
    @SerializedName("type") val type: String,
    @SerializedName("message") val message: String?,
    @SerializedName("displayDelayMilliseconds") val displayDelayMilliseconds: Long,
    @SerializedName("displayDurationMilliseconds") val displayDurationMilliseconds: Long,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(message)
        dest.writeLong(displayDelayMilliseconds)
        dest.writeLong(displayDurationMilliseconds)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelUrgencyMessage> {
            override fun createFromParcel(parcel: Parcel) =
                HotelUrgencyMessage(parcel.readString()!!, parcel.readString(), parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<HotelUrgencyMessage>(size)
        }
    }
}
