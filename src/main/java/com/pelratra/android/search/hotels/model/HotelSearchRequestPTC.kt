/*
 * Holds a stays request's rooms and guests in read-only form and parcels them with the request.
 * The child and guest counts are derived from the age list and are not stored.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable

/** Rooms and guests of a stays search; each child is given by age, so the ages count the children. */
data class HotelSearchRequestPTC(
    val roomCount: Int,
    val adultCount: Int,
    val childAges: List<String>,
) : Parcelable {

    val childCount: Int
        get() = childAges.size

    /**
     * Adults plus children. For example, 2 adults with ages ["4", "9"] give 4 guests.
     */
    val guestCount: Int
        get() = adultCount + childCount

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(roomCount)
        dest.writeInt(adultCount)
        dest.writeStringList(childAges)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelSearchRequestPTC> {
            // writeStringList was given a non-null list, so the list read back here is not null.
            // The !! relies on that.
            override fun createFromParcel(parcel: Parcel) =
                HotelSearchRequestPTC(parcel.readInt(), parcel.readInt(), parcel.createStringArrayList()!!)

            override fun newArray(size: Int) = arrayOfNulls<HotelSearchRequestPTC>(size)
        }
    }
}
