package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A provider's rate for a room, with what the room is and offers. */
class HotelRoomRate(
    @SerializedName("roomTypeData") val roomTypeData: HotelRoomTypeData?,
) : Parcelable {

    /** The room the rate is for, by its name. */
    val description: String? get() = roomTypeData?.roomName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(roomTypeData, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelRoomRate> {
            override fun createFromParcel(parcel: Parcel) =
                HotelRoomRate(parcel.readParcelable(HotelRoomTypeData::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<HotelRoomRate>(size)
        }
    }
}
