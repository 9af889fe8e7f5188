/*
 * Holds a stays search built from the UI and makes it Parcelable by hand, with equality based on
 * the search's identifying fields rather than all properties.
 */
package com.pelratra.android.frontdoor

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchTarget
import search.SearchOrigin

data class UIStaysSearchRequest(
    override val dates: HotelSearchRequestDates,
    override val location: StaysSearchRequestLocation,
    override val ptc: HotelSearchRequestPTC,
    override val deepLinkFilterState: String? = null,
    override val crossSellId: String? = null,
    override val pinnedResultId: String? = null,
    override val target: StaysSearchTarget = StaysSearchTarget.USER,
    override val pageType: SearchOrigin = SearchOrigin.FRONT_DOOR,
) : StaysSearchRequest {

    /**
     * Matches any StaysSearchRequest, not only this class, comparing location, check-in and
     * check-out, guest and room counts, child ages, pinned result and target; deepLinkFilterState,
     * crossSellId and pageType are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is StaysSearchRequest) {
            location == other.location &&
                    dates.checkIn == other.dates.checkIn && dates.checkOut == other.dates.checkOut &&
                    ptc.adultCount == other.ptc.adultCount && ptc.childCount == other.ptc.childCount && ptc.childAges == other.ptc.childAges &&
                    ptc.roomCount == other.ptc.roomCount && pinnedResultId == other.pinnedResultId &&
                    target == other.target
        } else {
            false
        }
    }

    /**
     * Hashes exactly the fields equals compares, so requests that are equal also share a hash
     * code.
     */
    override fun hashCode(): Int =
        listOf(location, dates.checkIn, dates.checkOut, ptc.adultCount, ptc.childCount, ptc.childAges, ptc.roomCount, pinnedResultId, target).hashCode()

    class StaysSearchRequestCreator : Parcelable.Creator<UIStaysSearchRequest> {
        // Reads in the same order writeToParcel writes; the first three reads fill dates, location
        // and ptc by position.
        override fun createFromParcel(parcel: Parcel) = UIStaysSearchRequest(
            parcel.readParcelable(UIStaysSearchRequest::class.java.classLoader)!!,
            parcel.readParcelable(UIStaysSearchRequest::class.java.classLoader)!!,
            parcel.readParcelable(UIStaysSearchRequest::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            StaysSearchTarget.valueOf(parcel.readString()!!),
            SearchOrigin.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<UIStaysSearchRequest?>(size)
    }

    /**
     * Enums are written by name, so on read valueOf throws if a name is missing or unknown; any
     * change to this order must also change createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(dates, flags)
        dest.writeParcelable(location, flags)
        dest.writeParcelable(ptc, flags)
        dest.writeString(deepLinkFilterState)
        dest.writeString(crossSellId)
        dest.writeString(pinnedResultId)
        dest.writeString(target.name)
        dest.writeString(pageType.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UIStaysSearchRequest> = StaysSearchRequestCreator()
    }
}
