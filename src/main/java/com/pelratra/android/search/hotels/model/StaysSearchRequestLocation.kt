package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a stays search looks: the place's kind and id, the name shown, its time zone (which
 * decides the earliest check-in, see StaysDates) and the city id price alerts are kept under.
 */
data class StaysSearchRequestLocation(
    val displayName: String,
    val locationType: LocationTypeValue,
    val locationID: StaysSearchRequestLocationID,
    val timeZoneId: String? = null,
    val cityIdForBuzz: String? = null,
) : Parcelable {

    /** The searched city's name, for a city search. */
    val cityName: String?
        get() = displayName.takeIf { locationType == LocationTypeValue.CITY }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(locationType.name)
        dest.writeParcelable(locationID, flags)
        dest.writeString(timeZoneId)
        dest.writeString(cityIdForBuzz)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StaysSearchRequestLocation> {
            override fun createFromParcel(parcel: Parcel) = StaysSearchRequestLocation(
                parcel.readString()!!,
                LocationTypeValue.valueOf(parcel.readString()!!),
                parcel.readParcelable(StaysSearchRequestLocationID::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<StaysSearchRequestLocation>(size)
        }
    }
}
