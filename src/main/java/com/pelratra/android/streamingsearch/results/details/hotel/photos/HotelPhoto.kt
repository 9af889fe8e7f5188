package com.pelratra.android.streamingsearch.results.details.hotel.photos

import android.os.Parcel
import android.os.Parcelable

/** A photo of a hotel: its address on the app's server and its caption, when it has one. */
data class HotelPhoto(val url: String, val caption: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(caption)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelPhoto> {
            override fun createFromParcel(parcel: Parcel) = HotelPhoto(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<HotelPhoto>(size)
        }
    }
}
