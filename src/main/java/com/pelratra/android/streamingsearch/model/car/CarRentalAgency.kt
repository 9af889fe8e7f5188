package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable

/** The agency that rents a car out: its code, its name and whether it is kept hidden until booked (opaque). */
class CarRentalAgency(val agencyCode: String?, val name: String?, val isOpaque: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(agencyCode)
        dest.writeString(name)
        dest.writeInt(if (isOpaque) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarRentalAgency> {
            override fun createFromParcel(parcel: Parcel) = CarRentalAgency(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<CarRentalAgency>(size)
        }
    }
}
