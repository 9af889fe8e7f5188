package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem

/**
 * A provider row of a flight's provider list: which provider, whether its logo shows, and its book
 * button; in the list shown, also its place among the list's provider rows (for tracking) and
 * whether its good-site flag shows.
 */
class FlightProviderProviderDisplayDataItem(
    providerIndex: Int,
    useLogo: Boolean,
    bookButtonType: String?,
) : ProviderProviderDisplayDataItem(providerIndex, useLogo, bookButtonType) {

    var vestigoIndex: Int = 0

    var qualityFlagVisibility: Int = View.GONE

    constructor(item: ProviderProviderDisplayDataItem) : this(item.providerIndex, item.isLogoDisplayed, item.bookButtonType)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightProviderProviderDisplayDataItem> {
            override fun createFromParcel(parcel: Parcel) =
                FlightProviderProviderDisplayDataItem(parcel.readInt(), parcel.readInt() != 0, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<FlightProviderProviderDisplayDataItem>(size)
        }
    }
}
