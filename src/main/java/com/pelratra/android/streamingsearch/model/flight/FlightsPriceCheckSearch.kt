package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable

/** A price check: the search of the price the user found, by its id. */
class FlightsPriceCheckSearch(val searchId: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(searchId)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightsPriceCheckSearch> {
            override fun createFromParcel(parcel: Parcel) = FlightsPriceCheckSearch(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<FlightsPriceCheckSearch>(size)
        }
    }
}
