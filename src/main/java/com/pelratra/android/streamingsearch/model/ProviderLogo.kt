/*
 * Carries a booking provider's logo URL between Android components as a Parcelable.
 */
package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable

/** A booking provider's logo: where its image is. */
class ProviderLogo(val url: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProviderLogo> {
            // Reads the one string that writeToParcel writes, so both must keep the same fields in
            // the same order.
            override fun createFromParcel(parcel: Parcel) = ProviderLogo(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<ProviderLogo>(size)
        }
    }
}
