/*
 * Parcels a predicted price move as its two percent bounds, minimum then maximum, written and read
 * in the same order. The constructor defaults make a value built without arguments run from 0 to
 * 0.
 */
package com.pelratra.android.streamingsearch.model.flight.priceprediction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** How much the price is expected to move within the prediction's horizon, in percent. */
data class PriceChange(
    @SerializedName("minPercent") val minPercent: Int = 0,
    @SerializedName("maxPercent") val maxPercent: Int = 0,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minPercent)
        dest.writeInt(maxPercent)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PriceChange> {
            // Kotlin evaluates arguments left to right, so the first readInt fills minPercent,
            // matching the write order.
            override fun createFromParcel(parcel: Parcel) = PriceChange(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PriceChange>(size)
        }
    }
}
