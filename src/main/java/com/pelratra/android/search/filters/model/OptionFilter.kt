package com.pelratra.android.search.filters.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * One option of a list filter (a city, a booking site, an amenity): the value the server knows it
 * by, its label, whether results with it are shown, the cheapest price among those results, and whether the option is hidden from the list.
 */
class OptionFilter(
    val value: String?,
    val label: String?,
    var isSelected: Boolean,
    val price: BigDecimal?,
    val isHidden: Boolean = false,
    val count: Int = 0,
) : Parcelable {

    /** Whether the option can be chosen: the list offers it. */
    val isEnabled: Boolean
        get() = isActive


    /** Whether the list offers this option (a hidden one is neither shown nor sent). */
    val isActive: Boolean
        get() = !isHidden

    /** Shows the option's results again. */
    fun reset() {
        isSelected = true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(label)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(price?.toPlainString())
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeInt(count)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionFilter> {
            override fun createFromParcel(parcel: Parcel) =
                OptionFilter(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString()?.let(::BigDecimal), parcel.readInt() != 0, parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<OptionFilter>(size)
        }
    }
}
