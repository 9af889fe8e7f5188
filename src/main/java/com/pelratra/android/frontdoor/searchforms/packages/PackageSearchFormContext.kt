package com.pelratra.android.frontdoor.searchforms.packages

import android.os.Parcel
import android.os.Parcelable

/**
 * What the package search form opens with. [None] is the standalone form with nothing given;
 * [DefaultEmbedded] is the form embedded in the front door.
 */
sealed class PackageSearchFormContext : Parcelable {

    /** Whether the form is embedded in the front door rather than shown on its own screen. */
    abstract fun isEmbedded(): Boolean

    /** This context shown embedded or not; contexts that carry no such choice stay as they are. */
    abstract fun withEmbedded(embedded: Boolean): PackageSearchFormContext

    object None : PackageSearchFormContext() {
        override fun isEmbedded() = false
        override fun withEmbedded(embedded: Boolean) = this
    }

    object DefaultEmbedded : PackageSearchFormContext() {
        override fun isEmbedded() = true
        override fun withEmbedded(embedded: Boolean) = this
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this == DefaultEmbedded) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PackageSearchFormContext> {
        override fun createFromParcel(source: Parcel): PackageSearchFormContext =
            if (source.readInt() == 1) DefaultEmbedded else None

        override fun newArray(size: Int): Array<PackageSearchFormContext?> = arrayOfNulls(size)
    }
}
