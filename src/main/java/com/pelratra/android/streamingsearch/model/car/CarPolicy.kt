package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable

/** A rental policy of a car's provider (fuel, mileage, deposit...), by its text. */
class CarPolicy(val text: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarPolicy> {
            override fun createFromParcel(parcel: Parcel) = CarPolicy(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CarPolicy>(size)
        }
    }
}
