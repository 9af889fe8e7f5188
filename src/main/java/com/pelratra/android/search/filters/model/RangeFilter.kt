package com.pelratra.android.search.filters.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A range filter (such as a leg's departure times, in minutes of the day): the range the results
 * span and the part of it the user keeps; it narrows the results once the kept part is smaller.
 */
open class RangeFilter(val minimum: Int, val maximum: Int, var userSelectedMinimum: Int = minimum, var userSelectedMaximum: Int = maximum) : Parcelable {

    /** The range's values in steps of one; the kept part's ends are the values at indexes [selectedMinimum] and [selectedMaximum]. */
    val values: List<Int>
        get() = (minimum..maximum).toList()

    val defaultMinimum: Int
        get() = 0

    val selectedMinimum: Int
        get() = userSelectedMinimum - minimum

    val selectedMaximum: Int
        get() = userSelectedMaximum - minimum

    val isActive: Boolean
        get() = userSelectedMinimum > minimum || userSelectedMaximum < maximum

    fun contains(value: Int) = value in userSelectedMinimum..userSelectedMaximum

    fun reset() {
        userSelectedMinimum = minimum
        userSelectedMaximum = maximum
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(intArrayOf(minimum, maximum, userSelectedMinimum, userSelectedMaximum))
    }

    override fun describeContents() = 0

    companion object {
        @JvmStatic
        fun isActive(filter: RangeFilter?): Boolean = filter?.isActive == true

        @JvmStatic
        fun isAnyActive(filters: List<RangeFilter>?): Boolean = filters.orEmpty().any { it.isActive }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RangeFilter> {
            override fun createFromParcel(parcel: Parcel) = parcel.createIntArray()!!.let { RangeFilter(it[0], it[1], it[2], it[3]) }

            override fun newArray(size: Int) = arrayOfNulls<RangeFilter>(size)
        }
    }
}

/** A range filter on the price, in the search's currency. */
class PriceRangeFilter(minimum: Int, maximum: Int) : RangeFilter(minimum, maximum)
