package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem

/**
 * A provider row of a car's provider list: which provider, whether its logo shows, and its book
 * button; in the list shown, also its place among the list's provider rows (for tracking).
 */
class CarProviderProviderDisplayDataItem(
    providerIndex: Int,
    useLogo: Boolean,
    bookButtonType: String?,
) : ProviderProviderDisplayDataItem(providerIndex, useLogo, bookButtonType) {

    var vestigoIndex: Int = 0

    constructor(item: ProviderProviderDisplayDataItem) : this(item.providerIndex, item.isLogoDisplayed, item.bookButtonType)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarProviderProviderDisplayDataItem> {
            override fun createFromParcel(parcel: Parcel) =
                CarProviderProviderDisplayDataItem(parcel.readInt(), parcel.readInt() != 0, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CarProviderProviderDisplayDataItem>(size)
        }
    }
}
