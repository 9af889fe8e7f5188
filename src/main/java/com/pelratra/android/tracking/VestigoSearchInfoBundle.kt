/*
 * Carries a search's vertical, page type and search type between Android components as a
 * Parcelable. writeToParcel writes three strings in a fixed order, and the nested creator reads
 * them back in that same order. It stores enum names rather than tracking names, so valueOf can
 * turn them back into constants.
 */
package com.pelratra.android.tracking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.tracking.impl.SearchType
import com.pelratra.android.frontdoor.FrontDoorVertical

data class VestigoSearchInfoBundle(
    val searchVertical: FrontDoorVertical, val pageType: String,
    val searchType: SearchType) : Parcelable {

    /**
     * Computed at construction from the vertical and never parcelled, so it is recomputed whenever
     * the creator rebuilds the object.
     */
    val vertical: String = searchVertical.trackingName
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchVertical.name)
        dest.writeString(pageType)
        dest.writeString(searchType.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VestigoSearchInfoBundle> = VestigoSearchInfoBundleCreator()
    }

    class VestigoSearchInfoBundleCreator : Parcelable.Creator<VestigoSearchInfoBundle> {
        override fun createFromParcel(parcel: Parcel): VestigoSearchInfoBundle {
            return VestigoSearchInfoBundle(
                FrontDoorVertical.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                SearchType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<VestigoSearchInfoBundle?> {
            return arrayOfNulls(size)
        }
    }
}
