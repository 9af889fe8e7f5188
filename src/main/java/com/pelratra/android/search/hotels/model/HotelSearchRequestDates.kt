package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The check-in and check-out days of a stays search. */
data class HotelSearchRequestDates(val checkIn: LocalDate, val checkOut: LocalDate) : Parcelable {

    /** The number of nights: check-in on the 10th and check-out on the 13th is 3. */
    val dayCount: Int
        get() = ChronoUnit.DAYS.between(checkIn, checkOut).toInt()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(checkIn.toString())
        dest.writeString(checkOut.toString())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelSearchRequestDates> {
            override fun createFromParcel(parcel: Parcel) =
                HotelSearchRequestDates(LocalDate.parse(parcel.readString()), LocalDate.parse(parcel.readString()))

            override fun newArray(size: Int) = arrayOfNulls<HotelSearchRequestDates>(size)
        }
    }
}
