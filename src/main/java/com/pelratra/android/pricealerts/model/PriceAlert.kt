package com.pelratra.android.pricealerts.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A price alert the user has set, as the price alerts service answers it: its id and the key of
 * the search it watches.
 */
class PriceAlert(val id: String? = null, val searchKey: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(searchKey)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PriceAlert> {
            override fun createFromParcel(parcel: Parcel) = PriceAlert(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<PriceAlert>(size)
        }
    }
}
