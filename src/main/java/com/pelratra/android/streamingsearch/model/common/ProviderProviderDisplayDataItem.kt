package com.pelratra.android.streamingsearch.model.common

import android.os.Parcel
import android.os.Parcelable

/** A provider row of a provider list: which of the result's providers, whether its logo shows, and its book button. */
open class ProviderProviderDisplayDataItem(
    val providerIndex: Int,
    val isLogoDisplayed: Boolean,
    val bookButtonType: String?,
) : ProviderDisplayDataItem() {

    /** The provider's index, as the rows' delegates read it. */
    val index: Int get() = providerIndex

    /** Whether the row's button books (rather than shows the site's deal). */
    val isBookButton: Boolean get() = bookButtonType == BOOK_BUTTON_TYPE

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(providerIndex)
        dest.writeInt(if (isLogoDisplayed) 1 else 0)
        dest.writeString(bookButtonType)
    }

    override fun describeContents() = 0

    companion object {
        const val BOOK_BUTTON_TYPE = "BOOK"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProviderProviderDisplayDataItem> {
            override fun createFromParcel(parcel: Parcel) =
                ProviderProviderDisplayDataItem(parcel.readInt(), parcel.readInt() != 0, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<ProviderProviderDisplayDataItem>(size)
        }
    }
}
