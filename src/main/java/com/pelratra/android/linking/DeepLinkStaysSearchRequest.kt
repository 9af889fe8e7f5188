/*
 * Holds a stays search read from a link as a StaysSearchRequest that can travel in an Intent. Its
 * target and page type are fixed getters, not stored values. Only the six constructor values are
 * parceled, in constructor order, and CREATOR rebuilds the object from them in that same order.
 */
package com.pelratra.android.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchTarget
import search.SearchOrigin

/**
 * A stays search that a link holds ([StaysDeepLinkParams.buildRequest]): the user's own, started
 * like one from the front door.
 */
data class DeepLinkStaysSearchRequest(
    override val dates: HotelSearchRequestDates,
    override val location: StaysSearchRequestLocation,
    override val ptc: HotelSearchRequestPTC,
    override val deepLinkFilterState: String?,
    override val crossSellId: String?,
    override val pinnedResultId: String?,
) : StaysSearchRequest {

    /**
     * Every link search counts as the user's own search. Because this is not stored, it is not
     * parceled.
     */
    override val target: StaysSearchTarget
        get() = StaysSearchTarget.USER

    /**
     * Reported as a search started from the front door.
     */
    override val pageType: SearchOrigin
        get() = SearchOrigin.FRONT_DOOR

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // These writes must stay in the order createFromParcel reads them; swapping two would pass
        // a value to the wrong constructor parameter.
        dest.writeParcelable(dates, flags)
        dest.writeParcelable(location, flags)
        dest.writeParcelable(ptc, flags)
        dest.writeString(deepLinkFilterState)
        dest.writeString(crossSellId)
        dest.writeString(pinnedResultId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeepLinkStaysSearchRequest> {
            override fun createFromParcel(parcel: Parcel): DeepLinkStaysSearchRequest {
                // This class's own loader is used so the nested Parcelable classes can be found
                // while reading.
                val loader = DeepLinkStaysSearchRequest::class.java.classLoader
                // The three Parcelable reads use !!, which throws if one comes back null; the
                // three strings may stay null.
                return DeepLinkStaysSearchRequest(
                    parcel.readParcelable(loader)!!,
                    parcel.readParcelable(loader)!!,
                    parcel.readParcelable(loader)!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DeepLinkStaysSearchRequest>(size)
        }
    }
}
