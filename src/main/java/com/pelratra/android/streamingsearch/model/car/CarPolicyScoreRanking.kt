package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable

/**
 * A band of policy scores, up to its upper bound, and the colour key ("green", "yellow", "red")
 * that scores in the band are drawn in.
 */
class CarPolicyScoreRanking(val name: String?, val upperBound: Double?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeValue(upperBound)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarPolicyScoreRanking> {
            override fun createFromParcel(parcel: Parcel) =
                CarPolicyScoreRanking(parcel.readString(), parcel.readValue(Double::class.java.classLoader) as Double?)
            override fun newArray(size: Int) = arrayOfNulls<CarPolicyScoreRanking>(size)
        }
    }
}
