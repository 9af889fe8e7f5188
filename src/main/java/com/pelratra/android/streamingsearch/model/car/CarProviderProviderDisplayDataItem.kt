package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem

/** A provider row of a car's provider list: which provider, whether its logo shows, and its book button. */
data class CarProviderProviderDisplayDataItem(
    val providerIndex: Int,
    val useLogo: Boolean,
    val bookButtonType: String?,
) : ProviderDisplayDataItem() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(providerIndex)
        dest.writeInt(if (useLogo) 1 else 0)
        dest.writeString(bookButtonType)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarProviderProviderDisplayDataItem> {
            override fun createFromParcel(parcel: Parcel) =
                CarProviderProviderDisplayDataItem(parcel.readInt(), parcel.readInt() != 0, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CarProviderProviderDisplayDataItem>(size)
        }
    }
}
