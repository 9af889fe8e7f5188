package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable

/**
 * One of the rental policies that a car details response lists (fuel, mileage, cancellation...):
 * its text and its quality ("GOOD", "NEUTRAL", "BAD"). Provider rating groups name policies by
 * their index in that list.
 */
class CarPolicy(val description: String?, val quality: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(quality)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarPolicy> {
            override fun createFromParcel(parcel: Parcel) = CarPolicy(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CarPolicy>(size)
        }
    }
}
