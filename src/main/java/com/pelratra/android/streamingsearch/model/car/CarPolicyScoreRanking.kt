package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable

/** How a provider's policies rank against the others', by its label. */
class CarPolicyScoreRanking(val label: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarPolicyScoreRanking> {
            override fun createFromParcel(parcel: Parcel) = CarPolicyScoreRanking(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CarPolicyScoreRanking>(size)
        }
    }
}
