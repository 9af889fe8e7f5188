/*
 * Carries a room's name and two flags that Gson fills from the server's field names. It parcels
 * them so the room can travel inside its HotelRoomRate, which nests it with writeParcelable.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A room's name, and whether it may be cancelled free and comes with breakfast. */
class HotelRoomTypeData(
    @SerializedName("roomName") val roomName: String?,
    @SerializedName("freeCancellation") val isFreeCancellation: Boolean,
    @SerializedName("freeBreakfast") val isFreeBreakfast: Boolean,
) : Parcelable {

    /**
     * Writes the fields in a fixed order: name, then cancellation, then breakfast.
     * createFromParcel reads them back in that same order, so reordering one side alone swaps the
     * flags. Each boolean is written as the int 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(roomName)
        dest.writeInt(if (isFreeCancellation) 1 else 0)
        dest.writeInt(if (isFreeBreakfast) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelRoomTypeData> {
            // Any nonzero int reads back as true.
            override fun createFromParcel(parcel: Parcel) =
                HotelRoomTypeData(parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<HotelRoomTypeData>(size)
        }
    }
}
