package com.pelratra.android.search.cars.streamingsearch

import android.os.Parcel
import android.os.Parcelable

/** One booking provider of a car result, by its booking id. */
class CarResultProvider(val bookingId: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bookingId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarResultProvider> {
            override fun createFromParcel(parcel: Parcel) = CarResultProvider(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CarResultProvider>(size)
        }
    }
}
