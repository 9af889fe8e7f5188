/*
 * Holds a flight search's seven traveler counts and parcels them as one int array. The array's
 * positions follow the constructor order: adults, students, seniors, youths, children, seat
 * infants, lap infants.
 */
package com.pelratra.android.search.flight.data.model.ptc

import android.os.Parcel
import android.os.Parcelable

data class PTCParams(
    override val adultsCount: Int,
    override val studentsCount: Int,
    override val seniorsCount: Int,
    override val youthsCount: Int,
    override val childrenCount: Int,
    override val seatInfantsCount: Int,
    override val lapInfantsCount: Int,
) : AbstractPTCParams(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads back by position, so adding or reordering a count means changing
        // both sides together.
        dest.writeIntArray(intArrayOf(adultsCount, studentsCount, seniorsCount, youthsCount, childrenCount, seatInfantsCount, lapInfantsCount))
    }

    override fun describeContents() = 0

    companion object {
        /** The travelers a search assumes when none are stored: one adult. */
        @JvmStatic
        fun singleAdult() = PTCParams(1, 0, 0, 0, 0, 0, 0)

        @JvmField
        val CREATOR = object : Parcelable.Creator<PTCParams> {
            override fun createFromParcel(parcel: Parcel): PTCParams {
                // createIntArray returns the array at the length it was written. An array shorter
                // than seven would throw when indexed below.
                val c = parcel.createIntArray()!!
                return PTCParams(c[0], c[1], c[2], c[3], c[4], c[5], c[6])
            }

            override fun newArray(size: Int) = arrayOfNulls<PTCParams>(size)
        }
    }
}
