/*
 * Wraps one id string as a place identity and parcels it as just that string. As a data class, two
 * instances with the same id are equal.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable

/** A place known by a single id (a city id, a place id). */
data class StaysSearchRequestLocationIDSimple(val id: String) : StaysSearchRequestLocationID() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StaysSearchRequestLocationIDSimple> {
            // The id was written from a non-null String, so the read is asserted non-null.
            override fun createFromParcel(parcel: Parcel) = StaysSearchRequestLocationIDSimple(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<StaysSearchRequestLocationIDSimple>(size)
        }
    }
}
